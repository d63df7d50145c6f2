/*
 * Delegates to GameCenterUI.showMoreMenu on every click, passing the screen the listener was built
 * with.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

/** The game center's option icon opens the more menu. */
final class FooterClickListener implements View.OnClickListener {
    private final GameCenterUI ui;

    FooterClickListener(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        GameCenterUI.showMoreMenu(ui);
    }
}
