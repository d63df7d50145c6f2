/*
 * Starts one looper thread when made and posts work to it; post, pause and resume share the paused
 * flag and the waiting list under the object's lock. Pausing holds back only work posted after it;
 * resume posts the held work in the order it arrived and then clears the list.
 */
package com.norsatec.mm.model;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/** The account's background thread; while paused, work waits and runs on resume in order. */
public final class WorkerThread {
    private final Handler handler;
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean paused;

    WorkerThread() {
        HandlerThread thread = new HandlerThread("MicroMsg.Worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void post(Runnable work) {
        if (paused) {
            waiting.add(work);
        } else {
            handler.post(work);
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        // Posted while the lock is held, so a new post can't slip in ahead of the held work.
        for (Runnable work : waiting) {
            handler.post(work);
        }
        waiting.clear();
    }
}
