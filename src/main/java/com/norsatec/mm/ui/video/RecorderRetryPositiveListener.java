/*
 * Positive dialog button that finishes VideoRecorderUI outright, closing the recorder screen
 * instead of reopening the camera.
 */
package com.norsatec.mm.ui.video;

import android.content.DialogInterface;

final class RecorderRetryPositiveListener implements DialogInterface.OnClickListener {
    private final VideoRecorderUI ui;

    RecorderRetryPositiveListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ui.finish();
    }
}
