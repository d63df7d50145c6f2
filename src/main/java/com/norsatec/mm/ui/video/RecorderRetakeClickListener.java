/*
 * Retake returns the activity to its idle state, then restarts the camera preview on the saved
 * surface holder. A nonzero result from startPreview opens the retry dialog.
 */
package com.norsatec.mm.ui.video;

import android.view.View;

final class RecorderRetakeClickListener implements View.OnClickListener {
    private final VideoRecorderUI ui;

    RecorderRetakeClickListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.resetToIdle();
        if (ui.recorder.startPreview(ui.surfaceHolder) != 0) {
            ui.showRetryDialog();
        }
    }
}
