/*
 * Calls each listener in registration order on the caller's thread. A listener removed during a
 * call still hears that round, because iteration runs over a snapshot.
 */
package com.norsatec.mm.sdk.event;

/** Keeps string-event listeners and tells them of a change. */
public class EventNotifier extends ListenerList<EventListener> {
    public void notifyChange(String event) {
        for (EventListener listener : getListeners()) {
            listener.onNotifyChange(event);
        }
    }
}
