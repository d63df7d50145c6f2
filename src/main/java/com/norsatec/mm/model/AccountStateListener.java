/*
 * AccountNotifier calls this with true once init has opened the account.
 */
package com.norsatec.mm.model;

/** Hears the account being opened or released. */
public interface AccountStateListener {
    void onAccountStateChanged(boolean ready);
}
