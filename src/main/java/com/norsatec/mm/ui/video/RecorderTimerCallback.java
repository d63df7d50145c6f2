/*
 * Timer tick that updates the recording clock with the time elapsed since the start stamp; for
 * example, a start 61500 ms earlier shows "1:01".
 */
package com.norsatec.mm.ui.video;

import android.os.SystemClock;

import com.norsatec.mm.sdk.platformtools.TimerHandler;

final class RecorderTimerCallback implements TimerHandler.CallBack {
    private final VideoRecorderUI ui;

    RecorderTimerCallback(VideoRecorderUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onTimerExpired() {
        // -1 marks "not started": the first tick after a reset stamps the start time, so that tick
        // shows 0:00.
        if (ui.startTime == -1) {
            ui.startTime = SystemClock.elapsedRealtime();
        }
        ui.timerText.setText(RecordFormatter.formatDuration(SystemClock.elapsedRealtime() - ui.startTime));
        return true;
    }
}
