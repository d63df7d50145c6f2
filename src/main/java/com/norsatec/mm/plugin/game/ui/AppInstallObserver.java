/*
 * Ignores which app changed and refreshes both the game adapter and the installed header. Each is
 * null-checked because the screen may not have built it when a change arrives.
 */
package com.norsatec.mm.plugin.game.ui;

import com.norsatec.mm.sdk.event.EventListener;

/** Refreshes the game lists when a stored app info changes. */
final class AppInstallObserver implements EventListener {
    private final GameCenterUI ui;

    AppInstallObserver(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNotifyChange(String appId) {
        if (ui.gameAdapter != null) {
            ui.gameAdapter.refresh();
        }
        if (ui.installedHeader != null) {
            ui.installedHeader.refresh();
        }
    }
}
