/*
 * Routes events by id to registered IListener instances, and separately exposes one shared
 * EventNotifier for string change notices. Registration and lookup are synchronized on the
 * instance. Listener calls run outside the lock, either on the caller's thread or, through
 * publishAsync, on a looper's thread.
 */
package com.norsatec.mm.sdk.event;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each published event to the listeners registered for its id, in the order they came. */
public final class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();
    private static final EventNotifier NOTIFIER = new EventNotifier();
    /**
     * Each list is copy-on-write, so publish can iterate a snapshot while other threads add or
     * remove listeners.
     */
    private final Map<String, List<IListener>> listeners = new HashMap<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    /** The string-event listeners told of changes that concern every screen. */
    public static EventNotifier getNotifier() {
        return NOTIFIER;
    }

    public synchronized void addListener(String id, IListener listener) {
        List<IListener> list = listeners.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(id, list);
        }
        // A listener already present for this id, judged by equals, is not added twice.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String id, IListener listener) {
        List<IListener> list = listeners.get(id);
        if (list != null) {
            // A list emptied by removal stays mapped under its id.
            list.remove(listener);
        }
    }

    /** Returns true when a listener handled the event. */
    public boolean publish(Event event) {
        List<IListener> list;
        synchronized (this) {
            // Only the lookup holds the lock; the list is iterated after the lock is released.
            list = listeners.get(event.id);
        }
        boolean handled = false;
        if (list != null) {
            for (IListener listener : list) {
                // The non-short-circuit OR calls every listener even after one returns true. The
                // result is true if any listener returned true.
                handled |= listener.callback(event);
            }
        }
        return handled;
    }

    public void publishAsync(final Event event, Looper looper) {
        // A null looper means the main looper. The result of publish is discarded.
        new Handler(looper == null ? Looper.getMainLooper() : looper).post(() -> publish(event));
    }
}
