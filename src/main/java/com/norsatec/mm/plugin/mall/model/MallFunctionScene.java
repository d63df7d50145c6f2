/*
 * Describes one mall request, of scene type 495, and parses its JSON answer. The short constructor
 * asks for the whole list; the long one also names an app, a function and a URL. onResponse builds
 * fresh function and news lists on each call. Only a request without a funcId pushes them, with
 * showNews, into MallDataManager.
 */
package com.norsatec.mm.plugin.mall.model;

import com.norsatec.mm.network.MMScene;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Asks the mall's server for its functions and news, or with a funcId for that one function. The
 * whole list, once answered, becomes MallDataManager's cache.
 */
public class MallFunctionScene extends MMScene {
    public final String sessionKey;
    public String appId;
    public String funcId;
    public String url;
    public ArrayList<MallFunction> functionList;
    public ArrayList<MallNews> newsList;

    public MallFunctionScene(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public MallFunctionScene(String sessionKey, String appId, String funcId, String url) throws UnsupportedEncodingException {
        this(sessionKey);
        this.appId = appId;
        this.funcId = funcId;
        // A null url stays null; any other url is form-encoded as UTF-8, so for example "a b"
        // becomes "a+b".
        this.url = url == null ? null : URLEncoder.encode(url, "UTF-8");
    }

    @Override
    public int getType() {
        return 495;
    }

    /** Takes the server's answer: {showNews, functions: [...], news: [...]}. */
    public void onResponse(JSONObject response) throws JSONException {
        functionList = new ArrayList<>();
        // getJSONArray and getString throw JSONException when a required key is missing, such as a
        // function without "id". optString falls back to "" for name, desc and msg, and to null
        // for url, rawUrl and icon.
        JSONArray functions = response.getJSONArray("functions");
        for (int i = 0; i < functions.length(); i++) {
            JSONObject item = functions.getJSONObject(i);
            MallFunction function = new MallFunction();
            function.funcId = item.getString("id");
            function.funcName = item.optString("name");
            function.funcDesc = item.optString("desc");
            function.funcUrl = item.optString("url", null);
            function.rawUrl = item.optString("rawUrl", null);
            functionList.add(function);
        }
        newsList = new ArrayList<>();
        JSONArray news = response.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            // Each news item is keyed by the id of the function it belongs to, and "functionId"
            // and "activityId" must both be present.
            MallNews mallNews = new MallNews(item.getString("functionId"));
            mallNews.activityId = item.getString("activityId");
            mallNews.activityMsg = item.optString("msg");
            mallNews.activityIconLink = item.optString("icon", null);
            newsList.add(mallNews);
        }
        // A single-function request leaves the shared cache alone, so looking up one function
        // never replaces the full list. setLists also clears MallDataManager.dirty.
        if (funcId == null) {
            MallDataManager.getInstance().showNews = response.getBoolean("showNews");
            MallDataManager.getInstance().setLists(functionList, newsList);
        }
    }
}
