/*
 * Reads the account's ads from the config into a JSONArray held in memory. Callers read ads by
 * position, and remove drops one and writes the shorter array back, so later loads no longer see
 * it. Stored text that isn't a JSON array is logged and treated like a missing value: load returns
 * null.
 */
package com.norsatec.mm.advert;

import android.content.Context;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.sdk.platformtools.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ads the server gave the account, kept as a JSON array under config 8193; each ad has a
 * text, a link and an expiry time in seconds (0: none).
 */
public final class AdInfo {
    public static final int CONFIG_KEY = 8193;
    private final JSONArray ads;

    private AdInfo(JSONArray ads) {
        this.ads = ads;
    }

    /** Null when the account holds no ad info. */
    public static AdInfo load(Context context) {
        Object value = AccountManager.getAccountStorage().getConfigStorage().get(CONFIG_KEY);
        try {
            // The stored value must be a String; any other type fails the cast, and this catch
            // does not handle that.
            return value == null ? null : new AdInfo(new JSONArray((String) value));
        } catch (JSONException e) {
            Log.e("MicroMsg.AdInfo", "bad ad info: %s", e.getMessage());
            return null;
        }
    }

    public int getCount() {
        return ads.length();
    }

    public JSONObject getAd(int position) {
        return ads.optJSONObject(position);
    }

    /** Drops the ad for good: the config keeps the others. */
    public void remove(int position) {
        // Removing shifts later ads down one place: after removing 0 from three ads, the old ad 1
        // is at 0.
        ads.remove(position);
        AccountManager.getAccountStorage().getConfigStorage().set(CONFIG_KEY, ads.toString());
    }
}
