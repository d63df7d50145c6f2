/*
 * Sends long presses on conversation rows to the adapter's long-press listener and leaves the
 * press unconsumed so the list goes on to its context menu.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;
import android.widget.AdapterView;
import com.norsatec.mm.storage.Conversation;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainUI ui;

    ItemLongClickListener(MainUI ui) {
        this.ui = ui;
    }

    /** Returns false on a conversation row so the context menu opens; a header takes none. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Conversation)) {
            // Consuming the press here is what keeps header rows from opening a menu.
            return true;
        }
        // The listener runs before returning, so any state it records is in place before the menu
        // opens.
        ui.conversationAdapter.longPressListener.onItemLongPress((Conversation) item);
        return false;
    }
}
