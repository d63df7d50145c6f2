/*
 * Positive exit-dialog button for the recorder that finishes VideoRecorderUI at once; any result
 * or cleanup is left to the activity.
 */
package com.norsatec.mm.ui.video;

import android.content.DialogInterface;

final class RecorderExitPositiveListener implements DialogInterface.OnClickListener {
    private final VideoRecorderUI ui;

    RecorderExitPositiveListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ui.finish();
    }
}
