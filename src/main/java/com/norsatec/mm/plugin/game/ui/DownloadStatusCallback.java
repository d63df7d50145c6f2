/*
 * Ignores the event name and redraws the download status only while the screen is in download mode
 * 1 and its option button exists. In any other state the event is dropped.
 */
package com.norsatec.mm.plugin.game.ui;

import com.norsatec.mm.sdk.event.EventListener;

/** Keeps the game button's text in step with the download's status. */
final class DownloadStatusCallback implements EventListener {
    private final GameCommonDownloadUI ui;

    DownloadStatusCallback(GameCommonDownloadUI ui) {
        this.ui = ui;
    }

    @Override
    public void onNotifyChange(String event) {
        if (ui.downloadMode == 1 && ui.optButton != null) {
            ui.refreshDownloadStatus();
        }
    }
}
