/*
 * A callback interface with one event: a new device position given as latitude and longitude.
 */
package com.norsatec.mm.plugin.location.ui;

public interface PoiUiCallbacks {
    /** A new fix of the device. */
    void onNewLocation(double latitude, double longitude);
}
