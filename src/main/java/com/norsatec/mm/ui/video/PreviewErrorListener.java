/*
 * On a playback error, shows the preview's play button again so playback can be retried. Returning
 * true marks the error as handled, so MediaPlayer does not also call the completion listener.
 */
package com.norsatec.mm.ui.video;

import android.media.MediaPlayer;
import android.view.View;

final class PreviewErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoRecorderPreviewUI ui;

    PreviewErrorListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        ui.playButton.setVisibility(View.VISIBLE);
        return true;
    }
}
