/*
 * When the tips dialog is cancelled, it gives the tips screen a made-up back key press, so the
 * screen's own back handling decides what happens next.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Cancelling the tips dialog leaves as the back key does. */
final class TipsDialogCancelListener implements DialogInterface.OnCancelListener {
    private final GameDownloadTipsUI ui;

    TipsDialogCancelListener(GameDownloadTipsUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only an ACTION_DOWN event is sent, so this relies on onKeyDown acting on back without a
        // matching key up.
        ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
