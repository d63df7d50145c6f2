/*
 * On click, sets result code 2 on the tips screen and closes it, so the screen that started it
 * receives 2 in onActivityResult.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

/** Declines the market: result 2 asks the game screen to download the game itself. */
final class TipsCancelClickListener implements View.OnClickListener {
    private final GameDownloadTipsUI ui;

    TipsCancelClickListener(GameDownloadTipsUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        ui.setResult(2);
        ui.finish();
    }
}
