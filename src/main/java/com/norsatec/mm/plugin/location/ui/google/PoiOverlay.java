/*
 * A map overlay that registers itself with the platform LocationManager, once for each provider
 * enabled at construction. It forwards each fix's latitude and longitude to
 * PoiUiCallbacks.onNewLocation. Updates keep coming until disableMyLocation removes this listener
 * from all providers at once.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.Overlay;
import com.norsatec.mm.plugin.location.ui.PoiUiCallbacks;
import com.norsatec.mm.sdk.platformtools.Log;

/** The device's own location on the map: takes the fixes of every enabled provider until disabled. */
public class PoiOverlay extends Overlay implements android.location.LocationListener {
    private final LocationManager locationManager;
    private final PoiUiCallbacks callbacks;

    public PoiOverlay(Context context, PoiUiCallbacks callbacks) {
        this.callbacks = callbacks;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only providers that are enabled now, so one enabled later
            // is never registered. Each provider is asked for fixes at most every 2000 ms, with no
            // minimum distance.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 2000L, 0F, this);
            }
        } catch (SecurityException e) {
            Log.e("MicroMsg.PoiOverlay", e.toString());
        }
    }

    public void disableMyLocation() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        callbacks.onNewLocation(location.getLatitude(), location.getLongitude());
    }
}
