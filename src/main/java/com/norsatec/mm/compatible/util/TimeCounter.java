/*
 * Uses the elapsed-realtime clock, which keeps counting through deep sleep and ignores wall-clock
 * changes, so differences stay right.
 */
package com.norsatec.mm.compatible.util;

import android.os.SystemClock;

/** Milliseconds since it was made or last reset. */
public final class TimeCounter {
    private long start = SystemClock.elapsedRealtime();

    public long elapsed() {
        return SystemClock.elapsedRealtime() - start;
    }

    public void reset() {
        start = SystemClock.elapsedRealtime();
    }
}
