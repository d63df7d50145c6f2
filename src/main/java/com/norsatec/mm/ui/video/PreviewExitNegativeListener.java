/*
 * Negative dialog button handler that only dismisses the dialog, so the preview activity stays
 * open.
 */
package com.norsatec.mm.ui.video;

import android.content.DialogInterface;

final class PreviewExitNegativeListener implements DialogInterface.OnClickListener {
    PreviewExitNegativeListener(VideoRecorderPreviewUI ui) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
