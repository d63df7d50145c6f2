/*
 * Records the long-pressed conversation on MainUI twice: its user name as talker and the object
 * itself. Each press overwrites the previous pick.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.storage.Conversation;

/** Makes the pressed conversation the one the context menu acts on. */
class ItemLongPressListener implements ConversationAdapter.OnItemLongPressListener {
    final MainUI ui;

    ItemLongPressListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemLongPress(Conversation conversation) {
        ui.talker = conversation.field_username;
        ui.selectedConversation = conversation;
    }
}
