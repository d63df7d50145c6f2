package com.norsatec.mm.stubs;

import com.norsatec.mm.data.lbs.ClearLocationScene;
import com.norsatec.mm.network.MMScene;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the server's nearby list (part of Backend): clearing takes the user's entry out. */
final class LbsHandler implements Backend.Handler {
    @Override
    public void handle(MMScene scene, JSONObject data) throws Backend.Failure, JSONException {
        String username = ((ClearLocationScene) scene).getUsername();
        JSONArray nearby = data.getJSONArray("nearby");
        for (int i = 0; i < nearby.length(); i++) {
            if (nearby.getJSONObject(i).getString("username").equals(username)) {
                nearby.remove(i);
                return;
            }
        }
        throw new Backend.Failure(4, -1, username + " is not in the nearby list");
    }
}
