/*
 * Caches in static fields which features the device has. The first call to isVoiceSearchDisabled
 * runs checkFeatures unless it has already run, and later calls read the cache. The other checks
 * always return true.
 */
package com.norsatec.mm.features;

import android.content.pm.PackageManager;

import com.norsatec.mm.sdk.platformtools.PrefKeys;

/** What this device and build allow, read from the device by checkFeatures. */
public final class DeviceFeatures {
    private static boolean checked;
    private static boolean voiceSearchDisabled;

    private DeviceFeatures() {
    }

    public static void checkFeatures() {
        PackageManager pm = PrefKeys.getContext().getPackageManager();
        // Voice search needs a microphone, so a device without one reports it disabled.
        voiceSearchDisabled = !pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        // checked is set last, after voiceSearchDisabled holds the real value.
        checked = true;
    }

    public static boolean isVoiceSearchDisabled() {
        if (!checked) {
            checkFeatures();
        }
        return voiceSearchDisabled;
    }

    public static boolean isAliasSupported() {
        return true;
    }

    public static boolean isWeiboShareEnabled() {
        return true;
    }

    public static boolean isSyncShareEnabled() {
        return true;
    }
}
