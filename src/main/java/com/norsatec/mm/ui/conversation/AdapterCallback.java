/*
 * ConversationAdapter calls it after each reload with the row count. updateEmptyView handles the
 * normal empty view, and the empty-search text shows only when a search yields zero rows.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;

/** Shows the empty text, or in search mode the empty-search text, for what the list holds. */
class AdapterCallback implements ConversationAdapter.Callback {
    final MainUI ui;

    AdapterCallback(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onLoaded(int count) {
        MainUI.updateEmptyView(ui, count);
        ui.emptySearchTv.setVisibility(ui.conversationAdapter.isSearchMode() && count == 0 ? View.VISIBLE : View.GONE);
    }
}
