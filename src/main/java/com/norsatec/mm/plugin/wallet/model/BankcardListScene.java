/*
 * Marks the session's WalletManager as loading when built, then passes the parsed answer to it
 * through update, which clears the flag.
 */
package com.norsatec.mm.plugin.wallet.model;

import com.norsatec.mm.plugin.mall.model.MallConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Asks the wallet's server for the account's registration status and bankcards. */
public class BankcardListScene extends WalletScene {
    /**
     * Returned by getType; WalletBaseUI registers for this scene's end under this key.
     */
    public static final int TYPE = 1501;
    public final String sessionKey = MallConfig.getSessionKey();
    public final String extInfo;
    public int isRegistered;
    public ArrayList<Bankcard> bankcardList;

    public BankcardListScene(String extInfo) {
        this.extInfo = extInfo;
        WalletManager.getInstance().setLoading(true);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /** Takes the server's answer: {registered, current, bankcards: [id, ...]}. */
    public void onResponse(JSONObject response) throws JSONException {
        // A missing registered or bankcards field throws JSONException before update runs, so the
        // manager keeps its old data and stays loading.
        isRegistered = response.getInt("registered");
        bankcardList = new ArrayList<>();
        JSONArray cards = response.getJSONArray("bankcards");
        for (int i = 0; i < cards.length(); i++) {
            Bankcard card = new Bankcard();
            card.bankcardId = cards.getString(i);
            bankcardList.add(card);
        }
        // current is optional and becomes null when absent. For {registered: 1, bankcards: [x,
        // y]}, the manager gets status 1, two cards and no current id.
        WalletManager.getInstance().update(isRegistered, bankcardList, response.optString("current", null));
    }
}
