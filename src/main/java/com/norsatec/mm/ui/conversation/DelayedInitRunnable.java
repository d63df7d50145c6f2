/*
 * Deferred check that opens a progress dialog at 0 percent, which the user cannot cancel, while
 * MainUI's first init is still running.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.R;
import com.norsatec.mm.ui.base.LoadingDialog;

/** Shows the init progress when the first init has not ended by now. */
class DelayedInitRunnable implements Runnable {
    final MainUI ui;

    DelayedInitRunnable(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        // The null check stops a second dialog from stacking on the first; ProgressUpdateRunnable
        // later retitles and closes the dialog stored here.
        if (ui.initializing && ui.loadingDialog == null) {
            ui.loadingDialog = new LoadingDialog(ui.thisActivity());
            ui.loadingDialog.setTitle(ui.getString(R.string.main_init_progress, 0));
            ui.loadingDialog.setCancelable(false);
            ui.loadingDialog.show();
        }
    }
}
