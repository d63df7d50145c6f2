/*
 * deleteByTalker reads the storage on the caller's thread, deletes on the worker thread and
 * reports the count on the main thread. The other two delete at once, on the caller's thread,
 * every message whose talker ends in a given suffix.
 */
package com.norsatec.mm.model;

import com.norsatec.mm.sdk.platformtools.MainThread;
import com.norsatec.mm.storage.MsgInfoStorage;

/** Deletes messages on the worker thread. */
public final class MsgDeleter {
    /** Asked before the delete starts, told on the main thread when it is done. */
    public interface Callback {
        boolean isCancelled();

        void onDeleted(int count);
    }

    private MsgDeleter() {
    }

    public static void deleteByTalker(final String talker, final Callback callback) {
        // Read before posting, so the work uses the storage open at call time, and the call throws
        // at once before init.
        final MsgInfoStorage storage = AccountManager.getAccountStorage().getMsgInfoStorage();
        // While the worker thread is paused, the delete waits until resume.
        AccountManager.getWorkerThread().post(() -> {
            // A cancelled request deletes nothing and still reports, with a count of 0.
            final int count = callback.isCancelled() ? 0 : storage.deleteByTalker(talker);
            MainThread.post(() -> callback.onDeleted(count));
        });
    }

    public static void deleteAllQMsg() {
        AccountManager.getAccountStorage().getMsgInfoStorage().deleteByTalkerSuffix("@qqim");
    }

    public static void deleteAllTMsg() {
        AccountManager.getAccountStorage().getMsgInfoStorage().deleteByTalkerSuffix("@t.qq.com");
    }
}
