package com.norsatec.mm.stubs;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.mall.model.MallFunctionScene;
import com.norsatec.mm.plugin.mall.model.MallProductScene;
import com.norsatec.mm.plugin.wallet.model.BankcardListScene;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mall's and the wallet's part of the server stand-in: the account's wallet (by session key),
 * the mall's functions and news, and each function's products, from backend/mall.json.
 */
final class MallHandler implements Backend.Handler {
    static void register() {
        MallHandler handler = new MallHandler();
        Backend.register(495, "mall.json", handler);
        Backend.register(BankcardListScene.TYPE, "mall.json", handler);
        Backend.register(MallProductScene.TYPE, "mall.json", handler);
    }

    @Override
    public void handle(MMScene scene, JSONObject data) throws Backend.Failure, JSONException {
        if (scene instanceof BankcardListScene) {
            ((BankcardListScene) scene).onResponse(find(data.getJSONObject("wallets"), ((BankcardListScene) scene).sessionKey));
        } else if (scene instanceof MallProductScene) {
            JSONObject function = function(data, ((MallProductScene) scene).funcId);
            ((MallProductScene) scene).onResponse(new JSONObject().put("products", function.getJSONArray("products")));
        } else {
            MallFunctionScene functionScene = (MallFunctionScene) scene;
            JSONObject response = new JSONObject().put("showNews", data.getBoolean("showNews"));
            if (functionScene.funcId == null) {
                response.put("functions", data.getJSONArray("functions")).put("news", data.getJSONArray("news"));
            } else {
                response.put("functions", new JSONArray().put(function(data, functionScene.funcId))).put("news", new JSONArray());
            }
            functionScene.onResponse(response);
        }
    }

    private static JSONObject function(JSONObject data, String funcId) throws Backend.Failure, JSONException {
        JSONArray functions = data.getJSONArray("functions");
        for (int i = 0; i < functions.length(); i++) {
            if (functions.getJSONObject(i).getString("id").equals(funcId)) {
                return functions.getJSONObject(i);
            }
        }
        throw new Backend.Failure(4, -1, "unknown function " + funcId);
    }

    private static JSONObject find(JSONObject map, String key) throws Backend.Failure {
        JSONObject value = key == null ? null : map.optJSONObject(key);
        if (value == null) {
            throw new Backend.Failure(4, -1, "unknown account " + key);
        }
        return value;
    }
}
