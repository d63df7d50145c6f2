/*
 * Click handler that passes every tap to VideoRecorderPreviewUI.confirmExit and holds only the
 * activity reference.
 */
package com.norsatec.mm.ui.video;

import android.view.View;

final class PreviewConfirmClickListener implements View.OnClickListener {
    private final VideoRecorderPreviewUI ui;

    PreviewConfirmClickListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.confirmExit();
    }
}
