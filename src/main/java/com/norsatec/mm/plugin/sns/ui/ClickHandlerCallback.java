/*
 * A deferred task that asks the detail screen to refresh its play icon when run.
 */
package com.norsatec.mm.plugin.sns.ui;

class ClickHandlerCallback implements Runnable {
    private final SnsCommentDetailUI ui;

    ClickHandlerCallback(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        ui.refreshPlayIcon();
    }
}
