/*
 * Holds MainUI and, on a click, selects position 0 of its conversation list view, which jumps
 * there without animation.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;

/** A tap on the title scrolls the list back to its top. */
class ActionListener implements View.OnClickListener {
    final MainUI ui;

    ActionListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.conversationListView.setSelection(0);
    }
}
