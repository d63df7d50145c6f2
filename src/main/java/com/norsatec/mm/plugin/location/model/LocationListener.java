/*
 * A callback that is told of a PoiLocation each time that location's update runs, receiving the
 * same changed object.
 */
package com.norsatec.mm.plugin.location.model;

public interface LocationListener {
    void onLocationChanged(PoiLocation location);
}
