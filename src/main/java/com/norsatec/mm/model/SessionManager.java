/*
 * Reads a Boolean under key 52 from the open account's config, false when missing; getConfigCache
 * hands out that same config storage object.
 */
package com.norsatec.mm.model;

import com.norsatec.mm.storage.ConfigStorage;

/** The account's sessions on other devices, as the server last reported them in the config. */
public final class SessionManager {
    public static final int KEY_WEB_SESSION_ONLINE = 52;

    public boolean isWebSessionOnline() {
        return (Boolean) getConfigCache().get(KEY_WEB_SESSION_ONLINE, Boolean.FALSE);
    }

    public ConfigStorage getConfigCache() {
        return AccountManager.getAccountStorage().getConfigStorage();
    }
}
