/*
 * Play button handler that starts the preview's VideoView and hides the button; the completion and
 * error listeners make the button visible again.
 */
package com.norsatec.mm.ui.video;

import android.view.View;

final class PreviewPlayClickListener implements View.OnClickListener {
    private final VideoRecorderPreviewUI ui;

    PreviewPlayClickListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.videoView.start();
        ui.playButton.setVisibility(View.GONE);
    }
}
