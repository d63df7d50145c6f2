/*
 * Positive exit-dialog button for the preview that finishes the activity straight away and sets no
 * result here.
 */
package com.norsatec.mm.ui.video;

import android.content.DialogInterface;

final class PreviewExitPositiveListener implements DialogInterface.OnClickListener {
    private final VideoRecorderPreviewUI ui;

    PreviewExitPositiveListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ui.finish();
    }
}
