/*
 * Every message, whatever its what or payload, leads to one refreshTabs call; because the handler
 * is bound to the main looper, it can be sent from any thread.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Rebuilds the panel's tabs on the main looper after a pack or its icon arrived. */
final class ReloadTabsHandler extends Handler {
    private final SmileyPanel panel;

    ReloadTabsHandler(SmileyPanel panel) {
        super(Looper.getMainLooper());
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        panel.refreshTabs();
    }
}
