package com.norsatec.mm.sdk.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps string-event listeners and tells them of a change. */
public class EventNotifier {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    protected List<EventListener> getListeners() {
        return listeners;
    }

    public void notifyChange(String event) {
        for (EventListener listener : listeners) {
            listener.onNotifyChange(event);
        }
    }
}
