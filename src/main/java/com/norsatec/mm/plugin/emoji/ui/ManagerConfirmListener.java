/*
 * Deletes every group in the emoji group storage by its product id, then resets the manager's
 * adapter once all the deletions are done.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.DialogInterface;

import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.storage.EmojiGroupRecord;

/** Confirmed: removes every downloaded group and shows the emptied list. */
class ManagerConfirmListener implements DialogInterface.OnClickListener {
    private final EmojiManagerUI ui;

    ManagerConfirmListener(EmojiManagerUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list is taken once, before the loop, and each of its groups is then deleted by
        // product id.
        for (EmojiGroupRecord group : EmojiManager.getGroupStorage().getGroupList()) {
            EmojiManager.getGroupStorage().deleteGroup(group.getProductId());
        }
        ui.adapter.reset();
    }
}
