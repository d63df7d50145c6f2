/*
 * A mutable point shared by the location screens. Callers set latitude, longitude and the place
 * fields directly, then call update to recenter any bound map and notify each listener in turn.
 * markLocated and markSearched keep the two flags from both being set, and update returns this so
 * a mark can be chained after it.
 */
package com.norsatec.mm.plugin.location.model;

import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

/** A point on the map with its place. update() moves the bound map there and tells the listeners. */
public class PoiLocation {
    public double latitude;
    public double longitude;
    public String address;
    public String poiName;
    public String poiTypeId;
    public int scale;
    public boolean located;
    public boolean searched;
    /**
     * Null until bindMapView is called; until then update only notifies the listeners.
     */
    private MapView mapView;
    /**
     * Listeners are never removed, and a listener added twice is notified twice.
     */
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();

    public PoiLocation(boolean located) {
        this.located = located;
    }

    public void bindMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    public PoiLocation update() {
        if (mapView != null) {
            mapView.getController().setCenter(PoiUtils.toGeoPoint(this));
        }
        // Listeners run on the caller's thread in the order they were added.
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(this);
        }
        return this;
    }

    public void markLocated() {
        located = true;
        searched = false;
    }

    public void markSearched() {
        searched = true;
        located = false;
    }

    public boolean isSameLocation(PoiLocation other) {
        // The doubles are compared exactly, so 39.9 and 39.900001 count as different places; a
        // null other gives false.
        return other != null && other.latitude == latitude && other.longitude == longitude;
    }

    public String getPoiTypeId() {
        return poiTypeId;
    }
}
