/*
 * On each download event, whatever its text, refreshes the tips screen's download status.
 */
package com.norsatec.mm.plugin.game.ui;

import com.norsatec.mm.sdk.event.EventListener;

/** Follows the market app's download while the tips show. */
final class TipsDownloadListener implements EventListener {
    private final GameDownloadTipsUI ui;

    TipsDownloadListener(GameDownloadTipsUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNotifyChange(String event) {
        // Events can still arrive while the screen is closing; they are skipped then so that no
        // views are updated as they go away.
        if (!ui.isFinishing()) {
            ui.refreshDownloadStatus();
        }
    }
}
