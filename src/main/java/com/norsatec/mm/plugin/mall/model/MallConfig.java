/*
 * Mall-wide settings; the session key is simply the signed-in user name taken from
 * AccountSettings.
 */
package com.norsatec.mm.plugin.mall.model;

import com.norsatec.mm.model.AccountSettings;

public final class MallConfig {
    private MallConfig() {
    }

    /** The key the pay server knows the signed-in account by. */
    public static String getSessionKey() {
        return AccountSettings.getUsername();
    }
}
