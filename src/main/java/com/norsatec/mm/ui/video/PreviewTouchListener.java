/*
 * Touch handler for the preview that pauses playback on each finger-down. It returns true for
 * every event, so the view's own touch handling never runs.
 */
package com.norsatec.mm.ui.video;

import android.view.MotionEvent;
import android.view.View;

final class PreviewTouchListener implements View.OnTouchListener {
    private final VideoRecorderPreviewUI ui;

    PreviewTouchListener(VideoRecorderPreviewUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ui.pausePlayback();
        }
        return true;
    }
}
