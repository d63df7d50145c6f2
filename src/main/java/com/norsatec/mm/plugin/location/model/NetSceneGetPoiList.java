/*
 * A network scene of type 457 that carries a place query. The request fields are fixed when it is
 * built, while results, nextBuffer and hasMore stay public so the response side can fill them.
 * isSearch tells a keyword query from a nearby one by opCode.
 */
package com.norsatec.mm.plugin.location.model;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.protocal.protobuf.PoiSearchResult;

import java.util.LinkedList;

/** Asks for the places near a point (opCode 1) or those matching a keyword (opCode 0), a page at a time. */
public class NetSceneGetPoiList extends MMScene {
    /**
     * The type that scene-end listeners register under, as NetSceneGetPoiListProxy does.
     */
    public static final int TYPE = 457;
    public final int opCode;
    public final double latitude;
    public final double longitude;
    public final int poiType;
    public final byte[] continueBuffer;
    public final String keyword;
    public final LinkedList<PoiSearchResult> results = new LinkedList<PoiSearchResult>();
    public byte[] nextBuffer;
    public boolean hasMore;

    public NetSceneGetPoiList(int opCode, double latitude, double longitude, int poiType, byte[] continueBuffer, String keyword) {
        this.opCode = opCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiType = poiType;
        this.continueBuffer = continueBuffer;
        this.keyword = keyword;
    }

    /**
     * Any opCode other than 0 counts as a nearby query here, not only 1.
     */
    public boolean isSearch() {
        return opCode == 0;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
