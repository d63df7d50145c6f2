/*
 * Calls MainUI.refreshAdAndNetWarn when the header reports closing, so MainUI redoes its header
 * notices.
 */
package com.norsatec.mm.ui.conversation;

/** Once the ad is closed, the header shows the next tip that applies. */
class AdViewListener implements AdEventListener {
    final MainUI ui;

    AdViewListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onAdClosed() {
        ui.refreshAdAndNetWarn();
    }
}
