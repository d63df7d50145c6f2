/*
 * An overlay that keeps a marker drawable and a shared position box. setPosition converts degrees
 * to rounded microdegrees and replaces the box's point, so every holder of the same box sees the
 * move.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;

/** A marker at one point of the map. */
public class LocationOverlay extends Overlay {
    final Drawable marker;
    final GeoPointHolder position;

    public LocationOverlay(Drawable marker, GeoPointHolder position) {
        this.marker = marker;
        this.position = position;
    }

    public void setPosition(double latitude, double longitude) {
        // A new GeoPoint is built because the point is replaced rather than changed in place; for
        // example 116.4074 becomes 116407400.
        position.point = new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
    }
}
