/*
 * On click, builds a new GameHeaderAdapter for the download screen and opens the screen's appInfo
 * game through it. Each click makes its own adapter.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

import com.norsatec.mm.plugin.game.model.GameHeaderAdapter;

/** The shoot game's button opens the game. */
final class ShootAppClickListener implements View.OnClickListener {
    private final GameCommonDownloadUI ui;

    ShootAppClickListener(GameCommonDownloadUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        new GameHeaderAdapter(ui).openGame(ui.appInfo);
    }
}
