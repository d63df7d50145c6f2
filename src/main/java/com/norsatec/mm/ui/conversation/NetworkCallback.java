/*
 * Ignores the reported state and asks MainUI to recompute both the ads and the network warning on
 * every change.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.network.NetworkChangeListener;

/** Refreshes the network warning and the ads when the network state changes. */
class NetworkCallback implements NetworkChangeListener {
    final MainUI ui;

    NetworkCallback(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNetworkChange(int state) {
        ui.refreshAdAndNetWarn();
    }
}
