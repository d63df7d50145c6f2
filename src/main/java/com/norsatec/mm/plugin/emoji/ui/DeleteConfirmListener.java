/*
 * Dialog listener that runs one of two deletions. The branch depends on which constructor built
 * it.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.norsatec.mm.plugin.emoji.model.EmojiManager;

/** Confirms a deletion: of the emoji selected in EmojiCustomUI, or of one group of a settings screen. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final EmojiCustomUI customUI;
    private final String productId;

    DeleteConfirmListener(EmojiCustomUI ui) {
        this.customUI = ui;
        this.productId = null;
    }

    DeleteConfirmListener(Activity ui, String productId) {
        this.customUI = null;
        this.productId = productId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // customUI is set only by the first constructor: it deletes the selected custom emoji.
        // Otherwise the group with the given product id is deleted from group storage.
        if (customUI != null) {
            EmojiCustomUI.deleteSelected(customUI);
        } else {
            EmojiManager.getGroupStorage().deleteGroup(productId);
        }
    }
}
