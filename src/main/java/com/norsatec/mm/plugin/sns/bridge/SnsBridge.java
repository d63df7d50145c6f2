package com.norsatec.mm.plugin.sns.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norsatec.mm.sdk.platformtools.Log;

public class SnsBridge {
    public static final AppHelper appHelper = new AppHelper();

    public static void onCopyText(String text) {
        Log.i("MicroMsg.SnsBridge", "copy text length " + text.length());
    }

    public static class AppHelper {
        public String getAppName(Context context, String appId) {
            if (appId == null) {
                return null;
            }
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getApplicationLabel(pm.getApplicationInfo(appId, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public boolean isValidAppName(String name) {
            return name != null && name.trim().length() > 0;
        }

        public void reportShown(String appId, String userName, String reportData, long snsId) {
            Log.i("MicroMsg.SnsBridge", "shown " + appId + " " + snsId);
        }
    }
}
