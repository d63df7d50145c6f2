/*
 * Calls onAdStatusChanged on each listener in the inherited ListenerList, in the order
 * getListeners returns them.
 */
package com.norsatec.mm.pluginsdk;

import com.norsatec.mm.sdk.event.ListenerList;

/** Tells its listeners when the ads to show have changed. */
public final class AdManager extends ListenerList<AdStatusListener> {
    public void notifyAdStatusChanged() {
        for (AdStatusListener listener : getListeners()) {
            listener.onAdStatusChanged();
        }
    }
}
