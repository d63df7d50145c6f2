/*
 * Runs on a worker thread and asks the screen's Geocoder for one address at the point, keeping its
 * first address line and its feature name. It then posts both to the screen's main thread for
 * onAddressResolved. Any failure leaves the defaults, which are posted all the same.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.location.Address;

import com.norsatec.mm.sdk.platformtools.Log;

import java.util.List;

/** Asks Android's Geocoder for a point's address and hands it to the screen on the main thread. */
final class AddressLookup implements Runnable {
    private final GGSendUI ui;
    private final double latitude;
    private final double longitude;

    AddressLookup(GGSendUI ui, double latitude, double longitude) {
        this.ui = ui;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void run() {
        // These are the values sent when the lookup fails or finds nothing: an empty address and a
        // null name, which the screen replaces with its default name.
        String address = "";
        String name = null;
        try {
            // getFromLocation blocks on a network lookup, which is why this runs off the main
            // thread.
            List<Address> addresses = ui.geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address found = addresses.get(0);
                address = found.getAddressLine(0) != null ? found.getAddressLine(0) : "";
                name = found.getFeatureName();
            }
        } catch (Exception e) {
            Log.e("MicroMsg.AddressLookup", e.toString());
        }
        // The values are copied into final locals because the inner Runnable can capture only
        // final locals.
        final String resolvedAddress = address;
        final String resolvedName = name;
        ui.runOnUiThread(new Runnable() {
            public void run() {
                // The screen may be destroyed by the time the lookup ends, and the result is then
                // dropped.
                if (!ui.isDestroyed()) {
                    ui.onAddressResolved(latitude, longitude, resolvedAddress, resolvedName);
                }
            }
        });
    }
}
