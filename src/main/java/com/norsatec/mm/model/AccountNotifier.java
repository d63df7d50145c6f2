/*
 * AccountManager.init calls the package-private notifyState with true; each listener gets the same
 * flag in turn, on the caller's thread.
 */
package com.norsatec.mm.model;

import com.norsatec.mm.sdk.event.ListenerList;

/** Tells its listeners when the account is opened or released. */
public final class AccountNotifier extends ListenerList<AccountStateListener> {
    void notifyState(boolean ready) {
        for (AccountStateListener listener : getListeners()) {
            listener.onAccountStateChanged(ready);
        }
    }
}
