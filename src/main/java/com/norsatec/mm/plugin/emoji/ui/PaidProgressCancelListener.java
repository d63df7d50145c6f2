/*
 * When the purchased-packs progress dialog is cancelled, this cancels the running list scene and
 * clears the loading flag so later loads can start.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.DialogInterface;

import com.norsatec.mm.model.AccountManager;

final class PaidProgressCancelListener implements DialogInterface.OnCancelListener {
    private final EmojiPaidUI ui;

    PaidProgressCancelListener(EmojiPaidUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AccountManager.getSceneQueue().cancel(ui.listScene);
        ui.loading = false;
    }
}
