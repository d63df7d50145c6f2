/*
 * Sends straight from the recorder: returns RESULT_OK with the recipient, the path and the clip
 * length, then finishes the activity.
 */
package com.norsatec.mm.ui.video;

import android.content.Intent;
import android.view.View;

final class RecorderSendClickListener implements View.OnClickListener {
    private final VideoRecorderUI ui;

    RecorderSendClickListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // The length is truncated to whole seconds, so a duration of 5999 ms is sent as 5.
        ui.setResult(-1, new Intent().putExtra("VideoRecorder_ToUser", ui.talker)
                .putExtra("VideoRecorder_VideoFullPath", ui.videoFullPath)
                .putExtra("VideoRecorder_VideoLength", (int) (ui.recorder.getDuration() / 1000)));
        ui.finish();
    }
}
