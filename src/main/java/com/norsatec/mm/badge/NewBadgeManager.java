/*
 * One shared instance reads a Boolean from the open account's config, so it throws
 * IllegalStateException when no account is open.
 */
package com.norsatec.mm.badge;

import com.norsatec.mm.model.AccountManager;

/** Whether a place has something new to show, kept in the account's config under the place's key. */
public final class NewBadgeManager {
    private static final NewBadgeManager INSTANCE = new NewBadgeManager();

    public static NewBadgeManager getInstance() {
        return INSTANCE;
    }

    public boolean hasNew(int key) {
        // The cast needs a Boolean stored under the key; a missing key reads as false.
        return (Boolean) AccountManager.getAccountStorage().getConfigStorage().get(key, Boolean.FALSE);
    }
}
