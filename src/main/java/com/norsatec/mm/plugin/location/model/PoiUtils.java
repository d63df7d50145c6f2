/*
 * Static conversions between the location types: haversine distance between two coordinates,
 * degrees to the map's integer microdegree GeoPoint, and a search result copied into a PoiItem.
 */
package com.norsatec.mm.plugin.location.model;

import com.google.android.maps.GeoPoint;
import com.norsatec.mm.protocal.protobuf.PoiSearchResult;

public final class PoiUtils {
    /**
     * Mean earth radius in meters, which makes meters the unit of distance's result.
     */
    private static final double EARTH_RADIUS = 6371000.0;

    /** Great-circle distance in meters. */
    public static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2);
        // Haversine form: with a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), the distance
        // is 2R·asin(√a); one degree of latitude gives about 111195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    public static GeoPoint toGeoPoint(PoiLocation location) {
        // GeoPoint takes integer microdegrees, so 39.9042 becomes 39904200; rounding rather than
        // truncating keeps the error within half a microdegree.
        return new GeoPoint((int) Math.round(location.latitude * 1E6), (int) Math.round(location.longitude * 1E6));
    }

    public static PoiItem toPoiItem(PoiSearchResult result) {
        // fromSearch is never set here and keeps its default of false.
        PoiItem item = new PoiItem();
        item.name = result.name;
        item.address = result.address;
        item.typeId = result.typeId;
        item.latitude = result.latitude;
        item.longitude = result.longitude;
        return item;
    }
}
