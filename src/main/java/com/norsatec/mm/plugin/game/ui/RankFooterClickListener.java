/*
 * Clicking the footer performs a click on the detail screen's optButton, so the footer does
 * exactly what that button's current listener does.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

/** The rank footer invites to play: it acts as the game button. */
final class RankFooterClickListener implements View.OnClickListener {
    private final GameDetailInfoUI ui;

    RankFooterClickListener(GameDetailInfoUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        ui.optButton.performClick();
    }
}
