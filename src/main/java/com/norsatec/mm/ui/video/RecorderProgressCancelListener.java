/*
 * When the progress dialog is cancelled, clears the activity's progressDialog field so it no
 * longer points at the closed dialog.
 */
package com.norsatec.mm.ui.video;

import android.content.DialogInterface;

final class RecorderProgressCancelListener implements DialogInterface.OnCancelListener {
    private final VideoRecorderUI ui;

    RecorderProgressCancelListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ui.progressDialog = null;
    }
}
