/*
 * Declares a callback for deleting a group by product id, plus a helper that is true for any
 * non-null, non-empty username.
 */
package com.norsatec.mm.storage;

/** Told when a group row asks for its group to be deleted. */
public interface EmojiSettingsListener {
    void onGroupDelete(String productId);

    /** Whether the account may still choose an alias. */
    static boolean isAliasAvailable(String username) {
        return username != null && username.length() > 0;
    }
}
