/*
 * Ignores the event name and asks the message header to refresh, skipping the call while the
 * screen has not built one.
 */
package com.norsatec.mm.plugin.game.ui;

import com.norsatec.mm.sdk.event.EventListener;

final class GameDataObserver implements EventListener {
    private final GameCenterUI ui;

    GameDataObserver(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNotifyChange(String event) {
        if (ui.messageHeader != null) {
            ui.messageHeader.refreshMessages();
        }
    }
}
