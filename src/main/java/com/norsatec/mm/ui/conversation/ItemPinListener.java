/*
 * Toggles a conversation's pinned state through ContactHelper, based on its placedTop flag, and
 * then queues an init scene on the account's scene queue.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.ContactHelper;
import com.norsatec.mm.storage.Conversation;
import com.norsatec.mm.sync.NetSceneInit;

class ItemPinListener implements ConversationAdapter.OnItemPinListener {
    final MainUI ui;

    ItemPinListener(MainUI ui) {
        this.ui = ui;
    }

    /** Places the conversation on top, or back when it is there, and syncs. */
    @Override
    public void onItemPin(Conversation conversation) {
        // A placedTop of 0 pins the conversation; any other value unpins it.
        if (conversation.field_placedTop == 0) {
            ContactHelper.placeTop(conversation.field_username, true);
        } else {
            ContactHelper.unplaceTop(conversation.field_username, true);
        }
        // The scene is queued whichever branch ran.
        AccountManager.getSceneQueue().doScene(new NetSceneInit(5));
    }
}
