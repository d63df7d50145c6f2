/*
 * Finishes the game detail screen on any click, whichever view the listener is attached to.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

final class DetailInfoBackListener implements View.OnClickListener {
    private final GameDetailInfoUI ui;

    DetailInfoBackListener(GameDetailInfoUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        ui.finish();
    }
}
