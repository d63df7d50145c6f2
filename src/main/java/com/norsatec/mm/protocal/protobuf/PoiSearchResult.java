/*
 * One place result: name, address, a type id kept as text, and double-precision coordinates.
 */
package com.norsatec.mm.protocal.protobuf;

/** A place the backend returns for a nearby or keyword request. */
public class PoiSearchResult {
    public String name;
    public String address;
    public String typeId;
    public double latitude;
    public double longitude;
}
