/*
 * Drives camera start-up from the preview surface's lifecycle. Once the surface exists, it opens
 * the current camera, starts the preview and resizes the surface, and shows the retry dialog if
 * either step fails. The activity's surfaceHolder field is refreshed on every create and change,
 * so later preview restarts use the live holder.
 */
package com.norsatec.mm.ui.video;

import android.view.SurfaceHolder;

final class RecorderSurfaceCallback implements SurfaceHolder.Callback {
    private final VideoRecorderUI ui;

    RecorderSurfaceCallback(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ui.surfaceHolder = holder;
        // The || short-circuits, so the preview is only attempted after the camera opened.
        if (ui.recorder.openCamera(ui, false) != 0 || ui.recorder.startPreview(holder) != 0) {
            ui.showRetryDialog();
            return;
        }
        VideoRecorderUI.adjustSurfaceSize(ui);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ui.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
