/*
 * Schedules message 0 on the main looper and calls the callback on the main thread each time it
 * fires. Nothing fires until startTimer is called.
 */
package com.norsatec.mm.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;

/** A timer on the main looper; a looping one fires again after each period while its callback returns true. */
public class TimerHandler extends Handler {
    public interface CallBack {
        boolean onTimerExpired();
    }

    private final CallBack callBack;
    private final boolean looping;
    private long period;

    public TimerHandler(CallBack callBack, boolean looping) {
        super(Looper.getMainLooper());
        this.callBack = callBack;
        this.looping = looping;
    }

    public void startTimer(long delayMillis) {
        period = delayMillis;
        // Removing any pending message first means a restart replaces the schedule instead of
        // adding a second one.
        stopTimer();
        sendEmptyMessageDelayed(0, delayMillis);
    }

    public void stopTimer() {
        removeMessages(0);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // A one-shot timer ignores the return value. If stopTimer is called inside the callback
        // and the callback then returns true, a looping timer is still scheduled again.
        if (callBack.onTimerExpired() && looping) {
            sendEmptyMessageDelayed(0, period);
        }
    }
}
