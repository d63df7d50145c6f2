/*
 * A one-shot timer task holding MainUI; schedule starts it on a shared daemon timer.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.sdk.platformtools.MainThread;
import java.util.Timer;
import java.util.TimerTask;

/** Hides the listen-mode notice after a while. */
class AutoHideTask extends TimerTask {
    final MainUI ui;

    AutoHideTask(MainUI ui) {
        this.ui = ui;
    }

    private static final Timer TIMER = new Timer(true);

    /** Hides the notice after the delay unless cancelled first. */
    void schedule(long delayMillis) {
        // A TimerTask can be scheduled only once; a second call throws IllegalStateException.
        TIMER.schedule(this, delayMillis);
    }

    @Override
    public void run() {
        // run executes on the timer thread, so the hide is posted to the main thread.
        MainThread.post(() -> MainUI.hideListenModeNotify(ui));
    }
}
