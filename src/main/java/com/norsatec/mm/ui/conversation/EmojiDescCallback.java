/*
 * Event listener that redraws every conversation row through the adapter when its event fires.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.sdk.event.Event;
import com.norsatec.mm.sdk.event.IListener;

/** Redraws the rows when emoji descriptions have been pulled again. */
class EmojiDescCallback implements IListener {
    final MainUI ui;

    EmojiDescCallback(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean callback(Event event) {
        ui.conversationAdapter.notifyDataSetChanged();
        // Always answers false, where TabDoubleClickListener answers true.
        return false;
    }
}
