/*
 * Handles the preview player reaching the end of the clip by showing the activity's play button
 * again, so the clip can be replayed.
 */
package com.norsatec.mm.ui.video;

import android.media.MediaPlayer;
import android.view.View;

final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoRecorderPreviewUI ui;

    PreviewCompletionListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        ui.playButton.setVisibility(View.VISIBLE);
    }
}
