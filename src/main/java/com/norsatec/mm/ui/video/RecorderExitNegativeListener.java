/*
 * Negative exit-dialog button for the recorder that only dismisses the dialog, so the recording
 * screen stays open.
 */
package com.norsatec.mm.ui.video;

import android.content.DialogInterface;

final class RecorderExitNegativeListener implements DialogInterface.OnClickListener {
    RecorderExitNegativeListener(VideoRecorderUI ui) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
