/*
 * Reacts only to changes to the app this detail screen shows. It re-reads the info through
 * AppInstallChecker and stores it on the screen before redrawing, so refreshAppInfo sees the fresh
 * info.
 */
package com.norsatec.mm.plugin.game.ui;

import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.sdk.event.EventListener;

/** Shows the game's stored info again when it changed. */
final class DetailInfoAppChangeListener implements EventListener {
    private final GameDetailInfoUI ui;

    DetailInfoAppChangeListener(GameDetailInfoUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNotifyChange(String appId) {
        if (appId.equals(ui.appId)) {
            ui.appInfo = AppInstallChecker.getAppInfo(appId, false);
            ui.refreshAppInfo();
        }
    }
}
