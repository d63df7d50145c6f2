/*
 * Opens the preview activity for the clip just recorded and waits for its result. It passes the
 * recipient, path, file name and current file size.
 */
package com.norsatec.mm.ui.video;

import android.content.Intent;
import android.view.View;

final class RecorderPlayClickListener implements View.OnClickListener {
    private final VideoRecorderUI ui;

    RecorderPlayClickListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // The preview answers with RESULT_OK plus the send extras, or with code 0 on retake. The
        // size is read from disk at click time and cast to int.
        Intent intent = new Intent(ui, VideoRecorderPreviewUI.class)
                .putExtra("VideoRecorder_ToUser", ui.talker)
                .putExtra("VideoRecorder_VideoFullPath", ui.videoFullPath)
                .putExtra("VideoRecorder_FileName", ui.fileName)
                .putExtra("VideoRecorder_VideoSize", (int) ui.recorder.getFileSize());
        ui.startActivityForResult(intent, 0);
    }
}
