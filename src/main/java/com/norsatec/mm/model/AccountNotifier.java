package com.norsatec.mm.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when the account is opened or released. */
public final class AccountNotifier {
    private final List<AccountStateListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AccountStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountStateListener listener) {
        listeners.remove(listener);
    }

    void notifyState(boolean ready) {
        for (AccountStateListener listener : listeners) {
            listener.onAccountStateChanged(ready);
        }
    }
}
