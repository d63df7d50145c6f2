/*
 * Click handler that passes every tap to VideoRecorderUI.confirmExit; it is the recorder's
 * counterpart of the preview confirm handler.
 */
package com.norsatec.mm.ui.video;

import android.view.View;

final class RecorderConfirmClickListener implements View.OnClickListener {
    private final VideoRecorderUI ui;

    RecorderConfirmClickListener(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.confirmExit();
    }
}
