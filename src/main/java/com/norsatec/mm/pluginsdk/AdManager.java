package com.norsatec.mm.pluginsdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when the ads to show have changed. */
public final class AdManager {
    private final List<AdStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(AdStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdStatusListener listener) {
        listeners.remove(listener);
    }

    public void notifyAdStatusChanged() {
        for (AdStatusListener listener : listeners) {
            listener.onAdStatusChanged();
        }
    }
}
