/*
 * One listener serves both tabs and tells them apart by view id; any view other than the rank tab
 * selects tab 0.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

import com.norsatec.mm.ViewIds;

/** The intro tab is tab 0, the rank tab tab 1. */
final class DetailInfoTabClickListener implements View.OnClickListener {
    private final GameDetailInfoUI ui;

    DetailInfoTabClickListener(GameDetailInfoUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        // currentTab is set first because switchTab reads it.
        ui.currentTab = v.getId() == ViewIds.game_rank_tab ? 1 : 0;
        ui.switchTab();
    }
}
