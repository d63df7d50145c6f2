/*
 * Hands the adapter's refresh request to MainUI.markNeedRefresh and returns its answer unchanged.
 */
package com.norsatec.mm.ui.conversation;

/** A change while the tab is paused marks it for a refresh on resume. */
class ItemRefreshListener implements ConversationAdapter.OnItemRefreshListener {
    final MainUI ui;

    ItemRefreshListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onItemRefresh() {
        return MainUI.markNeedRefresh(ui);
    }
}
