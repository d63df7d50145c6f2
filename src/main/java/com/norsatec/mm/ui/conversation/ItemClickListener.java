/*
 * Turns a row tap into the adapter's selection callback and passes only conversation items on.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;
import android.widget.AdapterView;
import com.norsatec.mm.storage.Conversation;

/** A tap on a conversation row selects it; taps on the headers are theirs. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final MainUI ui;

    ItemClickListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header positions yield null or an object that is not a Conversation; instanceof is false
        // for both, so they fall through untouched.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Conversation) {
            ui.conversationAdapter.selectListener.onItemSelected((Conversation) item);
        }
    }
}
