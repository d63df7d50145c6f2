/*
 * MsgDeleter callback that reports MainUI's pendingDelete flag as its cancel state and closes the
 * progress dialog when the delete ends.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.model.MsgDeleter;

/** Skips the delete once cancelled and ends the progress when it is done. */
class TalkerRemoveCallback implements MsgDeleter.Callback {
    final MainUI ui;

    TalkerRemoveCallback(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean isCancelled() {
        return ui.pendingDelete;
    }

    @Override
    public void onDeleted(int count) {
        // The dialog may already be gone, so it is null-checked; the deleted count is ignored.
        if (ui.progressDialog != null) {
            ui.progressDialog.dismiss();
            ui.progressDialog = null;
        }
    }
}
