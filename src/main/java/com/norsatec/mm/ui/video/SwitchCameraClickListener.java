/*
 * Switches to the next camera: it releases the current one, opens camera (id + 1) mod count, and
 * restarts the preview on the saved holder. On failure it shows the retry dialog; with a single
 * camera the same id is reopened.
 */
package com.norsatec.mm.ui.video;

import android.view.View;

final class SwitchCameraClickListener implements View.OnClickListener {
    private final VideoRecorderUI ui;

    SwitchCameraClickListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.recorder.releaseCamera();
        if (ui.recorder.openCamera(ui, true) != 0 || ui.recorder.startPreview(ui.surfaceHolder) != 0) {
            ui.showRetryDialog();
        }
    }
}
