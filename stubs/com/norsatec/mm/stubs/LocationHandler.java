package com.norsatec.mm.stubs;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.location.model.NetSceneGetPoiList;
import com.norsatec.mm.plugin.location.model.PoiUtils;
import com.norsatec.mm.protocal.protobuf.PoiSearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the server's place service (scene NetSceneGetPoiList), answering from backend/location.json:
 * the places nearest the request's point first, those whose name or address holds the keyword for a
 * search, a page at a time from the offset that the continue buffer carries.
 */
public final class LocationHandler implements Backend.Handler {
    private static final int PAGE_SIZE = 10;

    @Override
    public void handle(MMScene scene, JSONObject data) throws Backend.Failure, JSONException {
        final NetSceneGetPoiList request = (NetSceneGetPoiList) scene;
        int offset = 0;
        if (request.continueBuffer != null) {
            try {
                offset = Integer.parseInt(new String(request.continueBuffer, StandardCharsets.UTF_8));
            } catch (NumberFormatException e) {
                throw new Backend.Failure(4, -1, "bad continue buffer");
            }
        }
        String keyword = request.isSearch() ? request.keyword.toLowerCase(Locale.ROOT) : "";
        JSONArray places = data.getJSONArray("places");
        List<PoiSearchResult> found = new ArrayList<PoiSearchResult>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            PoiSearchResult result = new PoiSearchResult();
            result.name = place.getString("name");
            result.address = place.getString("address");
            result.typeId = place.getString("typeId");
            result.latitude = place.getDouble("latitude");
            result.longitude = place.getDouble("longitude");
            if ((result.name + "\n" + result.address).toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(result);
            }
        }
        found.sort(Comparator.comparingDouble(
                result -> PoiUtils.distance(request.latitude, request.longitude, result.latitude, result.longitude)));
        int end = Math.min(found.size(), offset + PAGE_SIZE);
        for (int i = offset; i < end; i++) {
            request.results.add(found.get(i));
        }
        request.hasMore = end < found.size();
        request.nextBuffer = String.valueOf(end).getBytes(StandardCharsets.UTF_8);
    }
}
