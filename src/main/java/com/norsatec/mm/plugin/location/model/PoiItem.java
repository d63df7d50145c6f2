/*
 * A plain mutable holder for one place. PoiUtils.toPoiItem fills every field except fromSearch,
 * which stays false.
 */
package com.norsatec.mm.plugin.location.model;

/** One entry of the place list. */
public class PoiItem {
    public String name;
    public String address;
    public String typeId;
    public double latitude;
    public double longitude;
    public boolean fromSearch;
}
