/*
 * Main-looper handler that ignores message content and notifies the adapter, so any posted or
 * delayed message triggers a full list redraw.
 */
package com.norsatec.mm.ui.conversation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the conversation list on each message. */
class ReloadHandler extends Handler {
    final MainUI ui;

    ReloadHandler(MainUI ui) {
        super(Looper.getMainLooper());
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        ui.conversationAdapter.notifyDataSetChanged();
    }
}
