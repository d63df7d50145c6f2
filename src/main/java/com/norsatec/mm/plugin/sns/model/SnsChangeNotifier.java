/*
 * Keeps a list of change listeners and passes them an item key each time something changes. Every
 * notification is sent to each listener as one start call, one item call and one end call. The
 * calls run on the caller's thread.
 */
package com.norsatec.mm.plugin.sns.model;

import java.util.ArrayList;
import java.util.List;

public class SnsChangeNotifier {
    private final List<SnsChangeListener> listeners = new ArrayList<SnsChangeListener>();

    public void addListener(SnsChangeListener listener) {
        // A listener that is already registered is not added again, so it gets only one set of
        // calls per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SnsChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyChange(String key) {
        // Loops over a copy, so a listener can add or remove listeners from inside its callbacks
        // without a ConcurrentModificationException.
        for (SnsChangeListener listener : new ArrayList<SnsChangeListener>(listeners)) {
            listener.onChangeStart();
            listener.onItemChange(key, false);
            listener.onChangeEnd();
        }
    }
}
