/*
 * A click handler that closes the game center screen, whichever view was clicked.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

/** The game center's back button. */
final class InstalledListener implements View.OnClickListener {
    private final GameCenterUI ui;

    InstalledListener(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        ui.finish();
    }
}
