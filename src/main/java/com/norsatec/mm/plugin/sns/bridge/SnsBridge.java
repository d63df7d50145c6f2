/*
 * Static helpers the sns code calls for app names, copied text and display reports. Copying and
 * reporting only write to the log.
 */
package com.norsatec.mm.plugin.sns.bridge;

import android.content.Context;

import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;
import com.norsatec.mm.sdk.platformtools.Log;

public class SnsBridge {
    public static final AppHelper appHelper = new AppHelper();

    public static void onCopyText(String text) {
        // Only the length of the copied text is logged, and a null text throws here.
        Log.i("MicroMsg.SnsBridge", "copy text length " + text.length());
    }

    public static class AppHelper {
        public String getAppName(Context context, String appId) {
            // A null appId gives null without a lookup. Otherwise the display name comes from
            // AppInstallChecker, or null when no AppInfo is found.
            AppInfo info = appId == null ? null : AppInstallChecker.getAppInfo(appId, true);
            return info == null ? null : AppInstallChecker.getAppDisplayName(context, info);
        }

        public boolean isValidAppName(String name) {
            // A whitespace-only name is invalid: "  " fails while " X " passes.
            return name != null && name.trim().length() > 0;
        }

        public void reportShown(String appId, String userName, String reportData, long snsId) {
            Log.i("MicroMsg.SnsBridge", "shown " + appId + " " + snsId);
        }
    }
}
