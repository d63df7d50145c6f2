/*
 * Generic listener store backed by a copy-on-write list, so iteration always sees a snapshot. A
 * null listener, or one equal to a listener already stored, is ignored on add. Subclasses read the
 * live list through getListeners.
 */
package com.norsatec.mm.sdk.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps listeners, each once, in the order they came; safe to change while they are told. */
public class ListenerList<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    protected List<T> getListeners() {
        return listeners;
    }
}
