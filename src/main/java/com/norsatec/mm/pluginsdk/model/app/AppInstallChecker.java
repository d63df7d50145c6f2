/*
 * Answers install questions from stored app info: the package name comes from the app info
 * storage, and Android's package manager then checks it. isAppInstalled bypasses the cache, so it
 * sees the latest stored package name. getAppIcon reads only icon files already saved and fetches
 * nothing.
 */
package com.norsatec.mm.pluginsdk.model.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.PrefKeys;

import java.io.File;

/** Looks up stored app infos and asks Android's package manager whether their apps are installed. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static AppInfo getAppInfo(String appId, boolean useCache) {
        return PluginSdkManager.getInstance().getAppStorage().get(appId, useCache);
    }

    public static boolean isInstalled(String appId) {
        return isAppInstalled(PrefKeys.getContext(), appId);
    }

    public static boolean isAppInstalled(Context context, String appId) {
        return isAppInfoInstalled(context, getAppInfo(appId, false));
    }

    public static boolean isAppInfoInstalled(Context context, AppInfo info) {
        // No info, or an empty package name, counts as not installed.
        if (info == null || Convert.isNullOrNil(info.field_packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(info.field_packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's icon of the given kind saved under files/appicon, null when there is none. */
    public static Bitmap getAppIcon(String appId, int kind, float density) {
        File file = new File(PrefKeys.getContext().getFilesDir(), "appicon/" + appId + "_" + kind + ".png");
        Bitmap icon = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (icon != null) {
            // Converts the scale factor to dpi at 160 per unit, so density 2.0 gives 320.
            icon.setDensity((int) (density * 160));
        }
        return icon;
    }

    public static String getAppDisplayName(Context context, AppInfo info) {
        if (isAppInfoInstalled(context, info)) {
            try {
                PackageManager pm = context.getPackageManager();
                // Prefers the label the installed app shows. If the package is removed between the
                // two lookups, the stored name is used instead.
                return pm.getApplicationLabel(pm.getApplicationInfo(info.field_packageName, 0)).toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // info must not be null, because this line reads it even after isAppInfoInstalled has
        // returned false.
        return info.field_appName;
    }
}
