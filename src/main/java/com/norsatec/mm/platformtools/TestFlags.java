/*
 * Holds a mutable static flag with no accessor; code reads and sets the field itself.
 */
package com.norsatec.mm.platformtools;

/** Switches for trying out flows by hand; all off in a build. */
public final class TestFlags {
    /** Makes the recommended-update prompt come back as if ignored a day ago. */
    public static boolean forceRecommendedUpdate = false;

    private TestFlags() {
    }
}
