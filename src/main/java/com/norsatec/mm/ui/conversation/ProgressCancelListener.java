/*
 * Links the progress dialog's cancel to MainUI.markPendingDelete; TalkerRemoveCallback reports
 * ui.pendingDelete to the deleter as its cancel state.
 */
package com.norsatec.mm.ui.conversation;

import android.content.DialogInterface;

/** Cancelling the delete progress stops the message delete if it has not started. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final MainUI ui;

    ProgressCancelListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MainUI.markPendingDelete(ui);
    }
}
