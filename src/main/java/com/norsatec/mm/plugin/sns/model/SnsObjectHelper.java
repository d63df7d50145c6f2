/*
 * Null-safe shortcut from a stored post row to its deserialized SnsObject. A null info or an
 * unreadable buffer gives null.
 */
package com.norsatec.mm.plugin.sns.model;

import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.protocal.protobuf.SnsObject;

public class SnsObjectHelper {
    public static SnsObject getSnsObject(SnsInfo info) {
        return info == null ? null : info.getSnsObject();
    }
}
