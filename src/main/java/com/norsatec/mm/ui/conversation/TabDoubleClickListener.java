/*
 * Event listener that moves the list's selection to position 0 whenever its event fires.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.sdk.event.Event;
import com.norsatec.mm.sdk.event.IListener;

/** A double tap on the tab scrolls the list back to its top. */
class TabDoubleClickListener implements IListener {
    final MainUI ui;

    TabDoubleClickListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean callback(Event event) {
        ui.conversationListView.setSelection(0);
        // Always answers true, where EmojiDescCallback answers false.
        return true;
    }
}
