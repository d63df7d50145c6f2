/*
 * On selection, records the conversation as MainUI's talker and selected conversation, and clears
 * its unread count in storage.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.storage.Conversation;

class ItemSelectListener implements ConversationAdapter.OnItemSelectListener {
    final MainUI ui;

    ItemSelectListener(MainUI ui) {
        this.ui = ui;
    }

    /** Opening a conversation reads it. */
    @Override
    public void onItemSelected(Conversation conversation) {
        ui.talker = conversation.field_username;
        ui.selectedConversation = conversation;
        // Storage is written only when the count is above zero, so opening an already-read
        // conversation causes no write.
        if (conversation.field_unReadCount > 0) {
            conversation.setUnreadCount(0);
            // The whole conversation is stored after its count is zeroed in memory.
            AccountManager.getAccountStorage().getConversationStorage().insert(conversation);
        }
    }
}
