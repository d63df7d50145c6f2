/*
 * Forwards the adapter's unread-total callback to the shared MainUI, which writes the count into
 * its title.
 */
package com.norsatec.mm.ui.conversation;

/** Puts the unread total in the title. */
class ConversationChangeListener implements ConversationAdapter.OnConversationChangeListener {
    final MainUI ui;

    ConversationChangeListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onUnreadChanged(int unreadTotal) {
        ui.updateTitleUnreadCount(unreadTotal);
    }
}
