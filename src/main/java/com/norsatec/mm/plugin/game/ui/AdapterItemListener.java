/*
 * Finds the list row that holds the tapped view and replays it as an item click. The position is
 * passed as the id to match GameListAdapter.getItemId.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;

/** A tap on a recommended game's icon opens the game as a tap on its row does. */
final class AdapterItemListener implements View.OnClickListener {
    private final GameCenterUI ui;

    AdapterItemListener(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View v) {
        int position = ui.listView.getPositionForView(v);
        ui.listView.performItemClick(v, position, position);
    }
}
