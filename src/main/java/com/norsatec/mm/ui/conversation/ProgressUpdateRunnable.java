/*
 * Carries one percent value to MainUI's init dialog, retitling it and closing it once the value
 * reaches 100.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.R;

/** Shows the init progress in percent; at 100 the progress ends. */
class ProgressUpdateRunnable implements Runnable {
    final MainUI ui;
    final int percent;

    ProgressUpdateRunnable(MainUI ui, int percent) {
        this.ui = ui;
        this.percent = percent;
    }

    @Override
    public void run() {
        // With no dialog, either DelayedInitRunnable never opened one or it is already closed, so
        // the update is dropped.
        if (ui.loadingDialog == null) {
            return;
        }
        ui.loadingDialog.setTitle(ui.getString(R.string.main_init_progress, percent));
        if (percent >= 100) {
            ui.loadingDialog.dismiss();
            // Clearing the field makes later updates skip and lets DelayedInitRunnable open a
            // fresh dialog.
            ui.loadingDialog = null;
        }
    }
}
