/*
 * On any storage change notification, whatever the key, it makes the game center's message header
 * reload its messages.
 */
package com.norsatec.mm.plugin.game.ui;

import com.norsatec.mm.sdk.event.EventListener;

final class StorageObserver implements EventListener {
    private final GameCenterUI ui;

    StorageObserver(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNotifyChange(String key) {
        ui.messageHeader.refreshMessages();
    }
}
