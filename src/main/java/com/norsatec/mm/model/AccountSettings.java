/*
 * Static getters over the open account's config, each looking up a fixed int key. Strings come
 * back as stored; ints and flags fall back to 0 and false when the key is missing. All of them
 * throw IllegalStateException before AccountManager.init, because each goes through
 * getAccountStorage.
 */
package com.norsatec.mm.model;

import com.norsatec.mm.storage.ConfigStorage;

/** The account's own settings, read from its config. */
public final class AccountSettings {
    /**
     * These ints are config keys; AccountStorage compares KEY_USERNAME, as text, with each changed
     * key to spot a new username.
     */
    public static final int KEY_USERNAME = 2;
    /** Listen mode: voice and music play through the earpiece. */
    public static final int KEY_VOICE_MODE = 26;
    public static final int KEY_EXT_STATUS = 7;
    public static final int KEY_PLUGIN_FLAG = 40;
    public static final int KEY_ALIAS = 42;
    public static final int KEY_BOTTLE_HIDDEN = 43;
    public static final int KEY_SILENT = 44;
    public static final int KEY_GOOGLE_PAY = 45;
    public static final int KEY_OVERSEAS = 46;
    public static final int KEY_STORE_MENU = 47;
    public static final int KEY_TOKEN_FEATURE = 48;
    public static final int KEY_TOKEN = 49;

    private AccountSettings() {
    }

    private static ConfigStorage config() {
        return AccountManager.getAccountStorage().getConfigStorage();
    }

    private static boolean flag(int key) {
        // The cast needs a Boolean stored under the key; any other stored type throws
        // ClassCastException.
        return (Boolean) config().get(key, Boolean.FALSE);
    }

    public static String getUsername() {
        return (String) config().get(KEY_USERNAME);
    }

    public static String getAlias() {
        return (String) config().get(KEY_ALIAS);
    }

    public static int getExtStatus() {
        // Unboxing needs an Integer stored under the key; the default 0 is boxed to an Integer.
        return (Integer) config().get(KEY_EXT_STATUS, 0);
    }

    public static int getPluginFlag() {
        return (Integer) config().get(KEY_PLUGIN_FLAG, 0);
    }

    public static boolean isBottleHidden() {
        return flag(KEY_BOTTLE_HIDDEN);
    }

    public static boolean isSilentEnabled() {
        return flag(KEY_SILENT);
    }

    public static boolean isGooglePay() {
        return flag(KEY_GOOGLE_PAY);
    }

    public static boolean isOverseas() {
        return flag(KEY_OVERSEAS);
    }

    public static boolean isStoreMenuEnabled() {
        return flag(KEY_STORE_MENU);
    }

    public static boolean isTokenFeatureEnabled() {
        return flag(KEY_TOKEN_FEATURE);
    }

    public static boolean hasToken() {
        // A missing token and an empty token both count as none.
        String token = (String) config().get(KEY_TOKEN);
        return token != null && token.length() > 0;
    }
}
