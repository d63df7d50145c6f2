/*
 * Byte wrapper whose text form is the Base64 of its bytes on one line, because NO_WRAP leaves out
 * line breaks.
 */
package com.norsatec.mm.protocal.protobuf;

import android.util.Base64;

public final class ProtoBuffer {
    private final byte[] bytes = new byte[0];

    @Override
    public String toString() {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
