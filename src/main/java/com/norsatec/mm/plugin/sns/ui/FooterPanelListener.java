/*
 * Hides the detail screen's tip view when run. SnsCommentFooter runs its panelListener whenever
 * the input gains focus.
 */
package com.norsatec.mm.plugin.sns.ui;

class FooterPanelListener implements Runnable {
    private final SnsCommentDetailUI ui;

    FooterPanelListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        SnsCommentDetailUI.hideTipView(ui);
    }
}
