/*
 * Handles every message code alike: it only tells the store screen's adapter to redraw, and it
 * runs on the main looper so the call lands on the UI thread.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the store's rows after a status change (1000), a refresh (1001) or a group change (2001). */
final class UiMessageHandler extends Handler {
    private final EmojiStoreUI ui;

    UiMessageHandler(EmojiStoreUI ui) {
        super(Looper.getMainLooper());
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        // Until the screen has set its adapter, messages are dropped without any effect.
        if (ui.adapter != null)
            ui.adapter.notifyDataSetChanged();
    }
}
