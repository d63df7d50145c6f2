/*
 * Holds the screen and its map view. centerOn uses the location's scale as the zoom, centers the
 * map on the point and then starts an address lookup for it on the screen.
 */
package com.norsatec.mm.plugin.location.ui.google;

import com.google.android.maps.MapView;
import com.norsatec.mm.plugin.location.model.PoiLocation;
import com.norsatec.mm.plugin.location.model.PoiUtils;

/** Moves the screen's map to a point and looks up the point's address. */
public class GGMapController {
    private final GGSendUI ui;
    private final MapView mapView;

    GGMapController(GGSendUI ui, MapView mapView) {
        this.ui = ui;
        this.mapView = mapView;
    }

    public void centerOn(PoiLocation location) {
        mapView.getController().setZoom(location.scale);
        mapView.getController().setCenter(PoiUtils.toGeoPoint(location));
        // The lookup runs off the main thread, and the screen takes its result only if this point
        // is still the current one.
        ui.lookupAddress(location.latitude, location.longitude);
    }
}
