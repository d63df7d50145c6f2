/*
 * Takes a location fix and writes its coordinates into the config view's upload info as floats. It
 * then looks up one address line for those coordinates and refreshes the view's label.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

/** Puts the location found, and its place name when one is known, on the post and its label. */
final class CountdownListener {
    private final SnsUploadConfigView view;

    CountdownListener(SnsUploadConfigView view) {
        this.view = view;
    }

    void onLocation(Location location) {
        // Narrowed from double to float, so precision beyond about seven significant digits is
        // lost.
        view.uploadInfo.latitude = (float) location.getLatitude();
        view.uploadInfo.longitude = (float) location.getLongitude();
        try {
            // Geocoder makes a blocking lookup on the caller's thread. At most 1 result is
            // requested, and its first address line is used.
            List<Address> places = new Geocoder(view.getContext()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (places != null && !places.isEmpty()) {
                view.uploadInfo.locationName = places.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            view.uploadInfo.locationName = null;
        }
        view.updateTextLabel();
    }
}
