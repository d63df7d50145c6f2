/*
 * Helpers that treat a null Long as zero.
 */
package com.norsatec.mm.platformtools;

/** Null-safe number helpers. */
public final class PlatformUtil {
    private PlatformUtil() {
    }

    public static Long toLongValue(Long value) {
        return value == null ? Long.valueOf(0L) : value;
    }

    /** Seconds from the given time (in seconds) until now. */
    public static long getElapsedSeconds(Long since) {
        // A null since counts as 0, so the result is the whole current epoch time in seconds.
        return PlatformConfig.nowSeconds() - toLongValue(since);
    }
}
