/*
 * A Runnable that asks the tips screen to refresh its download status, so the refresh can be
 * posted or scheduled as a task.
 */
package com.norsatec.mm.plugin.game.ui;

final class TipsDownloadCallback implements Runnable {
    private final GameDownloadTipsUI ui;

    TipsDownloadCallback(GameDownloadTipsUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.refreshDownloadStatus();
    }
}
