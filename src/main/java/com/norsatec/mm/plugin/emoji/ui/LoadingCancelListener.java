/*
 * When the store's loading dialog is cancelled, this cancels the list scene on the queue and
 * clears the loading flag so a later load can start.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.DialogInterface;

import com.norsatec.mm.model.AccountManager;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    private final EmojiStoreUI ui;

    LoadingCancelListener(EmojiStoreUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AccountManager.getSceneQueue().cancel(ui.emotionListScene);
        ui.loading = false;
    }
}
