/*
 * A single button toggles recording: it reads the activity's recording flag and calls
 * VideoRecorderUI's static stop or start routine to match.
 */
package com.norsatec.mm.ui.video;

import android.view.View;

final class RecordToggleClickListener implements View.OnClickListener {
    private final VideoRecorderUI ui;

    RecordToggleClickListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        if (ui.recording) {
            VideoRecorderUI.stopRecording(ui);
        } else {
            VideoRecorderUI.startRecording(ui);
        }
    }
}
