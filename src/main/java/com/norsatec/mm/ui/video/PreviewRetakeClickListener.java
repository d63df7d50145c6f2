/*
 * Retake button that finishes the preview with result code 0 (Activity.RESULT_CANCELED) and no
 * data intent.
 */
package com.norsatec.mm.ui.video;

import android.view.View;

final class PreviewRetakeClickListener implements View.OnClickListener {
    private final VideoRecorderPreviewUI ui;

    PreviewRetakeClickListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.setResult(0);
        ui.finish();
    }
}
