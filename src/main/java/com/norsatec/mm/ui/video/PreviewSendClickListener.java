/*
 * Send button that returns result code -1 (Activity.RESULT_OK) with the recipient, file name and
 * full video path as extras, then finishes. These extra keys are the ones the launching activity
 * reads back.
 */
package com.norsatec.mm.ui.video;

import android.content.Intent;
import android.view.View;

final class PreviewSendClickListener implements View.OnClickListener {
    private final VideoRecorderPreviewUI ui;

    PreviewSendClickListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.setResult(-1, new Intent().putExtra("VideoRecorder_ToUser", ui.talker)
                .putExtra("VideoRecorder_FileName", ui.filename)
                .putExtra("VideoRecorder_VideoFullPath", ui.videoFullPath));
        ui.finish();
    }
}
