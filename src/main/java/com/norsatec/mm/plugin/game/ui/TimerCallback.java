/*
 * Each firing calls refresh on the game center's gameAdapter, if there is one yet.
 */
package com.norsatec.mm.plugin.game.ui;

import com.norsatec.mm.sdk.platformtools.TimerHandler;

/** Refreshes the recommended games when the game center's refresh timer fires. */
final class TimerCallback implements TimerHandler.CallBack {
    private final GameCenterUI ui;

    TimerCallback(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onTimerExpired() {
        // gameAdapter can be null, and that firing then does nothing.
        if (ui.gameAdapter != null) {
            ui.gameAdapter.refresh();
        }
        return false;
    }
}
