/*
 * A mutable box around a GeoPoint, letting an overlay and its owner share one point that
 * setPosition replaces with a new one.
 */
package com.norsatec.mm.plugin.location.ui.google;

import com.google.android.maps.GeoPoint;

/** A point that can be moved. */
public class GeoPointHolder {
    public GeoPoint point;

    public GeoPointHolder(GeoPoint point) {
        this.point = point;
    }
}
