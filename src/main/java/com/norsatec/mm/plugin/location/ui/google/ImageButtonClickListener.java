/*
 * On click, copies the last fix's coordinates, address and name into the current point and clears
 * its type. It then notifies the listeners and marks the point located, recenters the map with an
 * address lookup, and refreshes the places with both flags false.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.view.View;

/** The locate button: brings the map point back to the device's latest fix and refreshes the places. */
final class ImageButtonClickListener implements View.OnClickListener {
    private final POIGGmapUI ui;

    ImageButtonClickListener(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.currentLocation.latitude = ui.lastLocation.latitude;
        ui.currentLocation.longitude = ui.lastLocation.longitude;
        ui.currentLocation.address = ui.lastLocation.address;
        ui.currentLocation.poiName = ui.lastLocation.poiName;
        ui.currentLocation.poiTypeId = null;
        // update runs before markLocated, so listeners see the point while its flags still hold
        // their old values.
        ui.currentLocation.update().markLocated();
        ui.mapController.centerOn(ui.currentLocation);
        ui.refreshPoi(false, false);
    }
}
