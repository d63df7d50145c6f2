/*
 * AccountStorage checks each listener for this type and calls onUsernameChanged after the username
 * key changes.
 */
package com.norsatec.mm.model;

import com.norsatec.mm.sdk.event.EventListener;

/** Hears the account storage's changed config keys and the account's new username. */
public interface AccountStorageListener extends EventListener {
    void onUsernameChanged(String username);
}
