/*
 * Posts runnables to one handler bound to the main looper, created at class load. Callers on any
 * thread can queue work, and delays are in milliseconds.
 */
package com.norsatec.mm.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main looper. */
public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
