/*
 * Handles the adapter's delete request by making the row's user name MainUI's talker and asking
 * MainUI to delete that conversation.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.storage.Conversation;

class ItemDeleteListener implements ConversationAdapter.OnItemDeleteListener {
    final MainUI ui;

    ItemDeleteListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onItemDelete(Conversation conversation) {
        ui.talker = conversation.field_username;
        ui.deleteConversation(conversation.field_username);
        // Always reports the delete as handled.
        return true;
    }
}
