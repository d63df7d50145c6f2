/*
 * A static helper with one rule: a located point gets zoom level 16 and any other point gets 12.
 */
package com.norsatec.mm.plugin.location.ui;

public final class MapScaleHelper {
    /** The map zoom level to show a point at: street level for a device fix, city level otherwise. */
    public static int getDefaultScale(boolean located) {
        return located ? 16 : 12;
    }
}
