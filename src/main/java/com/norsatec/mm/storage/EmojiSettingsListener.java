package com.norsatec.mm.storage;

/** Whether the account may still choose an alias. */
public final class EmojiSettingsListener {
    private EmojiSettingsListener() {
    }

    public static boolean isAliasAvailable(String username) {
        return username != null && username.length() > 0;
    }
}
