/*
 * Compares the device's API level: isBelow(24) is true on API 23 and lower.
 */
package com.norsatec.mm.compatible.util;

import android.os.Build;

public final class ApiLevel {
    private ApiLevel() {
    }

    public static boolean isBelow(int level) {
        return Build.VERSION.SDK_INT < level;
    }
}
