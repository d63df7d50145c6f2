package com.norsatec.mm.stubs;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.brandservice.scene.SearchInitRequest;
import com.norsatec.mm.plugin.brandservice.scene.SearchRequest;
import com.norsatec.mm.protocal.message.ProtocolItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Stand-in for the server's biz account search (part of Backend): a search lists the accounts whose
 * name holds the query, a recommend request the recommended ones, a page at a time from the
 * request's offset; the init request answers the recommended ones whole.
 */
final class BizSearchHandler implements Backend.Handler {
    @Override
    public void handle(MMScene scene, JSONObject data) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        JSONArray recommended = data.getJSONArray("recommend");
        if (scene instanceof SearchInitRequest) {
            ((SearchInitRequest) scene).setResponse(matches(accounts, recommended, null));
            return;
        }
        SearchRequest request = (SearchRequest) scene;
        LinkedList<ProtocolItem> found = matches(accounts, recommended, request.getSceneType() == 1 ? request.getQuery() : null);
        int from = Math.min(request.getOffset(), found.size());
        int to = Math.min(from + data.getInt("pageSize"), found.size());
        request.setResponse(new LinkedList<>(found.subList(from, to)), to < found.size() ? 1 : 0);
    }

    /** The accounts holding the query in their name, or the recommended ones for a null query. */
    private static LinkedList<ProtocolItem> matches(JSONArray accounts, JSONArray recommended, String query) throws JSONException {
        String recommendedNames = recommended.toString();
        LinkedList<ProtocolItem> found = new LinkedList<>();
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            ProtocolItem item = new ProtocolItem();
            item.username = account.getString("username");
            item.displayName = account.getString("nickname");
            item.description = account.optString("description", null);
            item.province = account.optString("province", null);
            item.city = account.optString("city", null);
            boolean match = query == null ? recommendedNames.contains("\"" + item.username + "\"")
                    : (item.displayName + " " + item.username).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
            if (match) {
                found.add(item);
            }
        }
        return found;
    }
}
