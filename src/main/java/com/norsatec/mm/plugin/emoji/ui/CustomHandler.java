/*
 * Main-thread handler that reloads the custom grid's data and redraws it on any message.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Reloads the custom grid. */
class CustomHandler extends Handler {
    private final EmojiCustomUI ui;

    CustomHandler(EmojiCustomUI ui) {
        super(Looper.getMainLooper());
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that comes before the adapter exists is dropped.
        if (ui.gridAdapter != null) {
            // Re-reads storage before notifying, since notifyDataSetChanged alone would redraw the
            // old list.
            ui.gridAdapter.update();
            ui.gridAdapter.notifyDataSetChanged();
        }
    }
}
