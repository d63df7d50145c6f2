/*
 * Main-thread handler that shows the search bar's cancel button for any message it receives,
 * whatever the message contains.
 */
package com.norsatec.mm.ui.conversation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the search bar's cancel button a moment after a voice search filled the list. */
class DelayHandler extends Handler {
    final MainUI ui;

    DelayHandler(MainUI ui) {
        super(Looper.getMainLooper());
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        // When the bar is absent the message does nothing.
        if (ui.searchBar != null) {
            ui.searchBar.setCancelVisible(true);
        }
    }
}
