package com.norsatec.mm.pluginsdk.model.app;

import android.content.pm.PackageManager;

import com.norsatec.mm.sdk.platformtools.PrefKeys;

/** Asks Android's package manager whether an app is installed. */
public final class AppInstallChecker {
    public static boolean isInstalled(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            PrefKeys.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
