/*
 * Once the player has prepared the clip, writes its length into the duration label through
 * RecordFormatter; for example, 65432 ms shows as "1:05".
 */
package com.norsatec.mm.ui.video;

import android.media.MediaPlayer;

final class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoRecorderPreviewUI ui;

    PreviewPreparedListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        ui.durationText.setText(RecordFormatter.formatDuration(player.getDuration()));
    }
}
