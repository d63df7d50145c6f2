/*
 * Holds two process-wide flags, read and written directly as static fields, and small helpers. The
 * helpers map null to an empty string or to false, read the wall clock in milliseconds or whole
 * seconds, and empty the shared in-memory cache.
 */
package com.norsatec.mm.platformtools;

/** Process-wide switches and small time and null helpers. */
public final class PlatformConfig {
    /** Set when the system limits this app's background processes. */
    public static boolean processLimitedEnabled = false;
    /** Set when restricted features (such as game recommendations) are turned off. */
    public static boolean restrictedMode = false;

    private PlatformConfig() {
    }

    public static String nullAsEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean nullAsFalse(Boolean value) {
        // Unboxes only after the null check, so null gives false instead of throwing.
        return value != null && value;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long nowSeconds() {
        // Integer division truncates, so a clock reading ending in 1999 ms counts as 1 whole
        // second for that part.
        return System.currentTimeMillis() / 1000L;
    }

    public static long millisSince(long startMillis) {
        // Based on the wall clock, so a change to the system clock can make the result negative.
        return System.currentTimeMillis() - startMillis;
    }

    /** Drops the in-memory caches. */
    public static void releaseCaches() {
        com.norsatec.mm.cache.CacheManager.getInstance().clear();
    }
}
