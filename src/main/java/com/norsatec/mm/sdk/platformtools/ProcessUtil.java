/*
 * Reports the current process id and whether the system restricts this app in the background,
 * using the stored application context.
 */
package com.norsatec.mm.sdk.platformtools;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** This app's process and whether the system restricts it in the background. */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static int getProcessId(Context context) {
        return Process.myPid();
    }

    public static boolean isProcessLimited(int pid) {
        ActivityManager manager = (ActivityManager) PrefKeys.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Any other pid gives false. The restriction is queried only for this process's own pid,
        // because && stops early.
        return pid == Process.myPid() && manager.isBackgroundRestricted();
    }
}
