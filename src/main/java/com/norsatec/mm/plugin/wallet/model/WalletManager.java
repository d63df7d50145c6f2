/*
 * Keeps one manager per session key, created on first request and never removed, so each session
 * has its own wallet data. A BankcardListScene sets loading when it is built and replaces all
 * three values at once through update.
 */
package com.norsatec.mm.plugin.wallet.model;

import com.norsatec.mm.plugin.mall.model.MallConfig;

import java.util.ArrayList;
import java.util.HashMap;

/** The wallet of the signed-in account as the server last told it: registration status (-1 unknown), bankcards. */
public class WalletManager {
    private static final HashMap<String, WalletManager> MANAGERS = new HashMap<>();
    private boolean loading;
    private int status = -1;
    private ArrayList<Bankcard> bankcardList;
    private String currentBankcardId;

    public static synchronized WalletManager getInstance() {
        String sessionKey = MallConfig.getSessionKey();
        if (!MANAGERS.containsKey(sessionKey)) {
            MANAGERS.put(sessionKey, new WalletManager());
        }
        return MANAGERS.get(sessionKey);
    }

    public boolean isLoading() {
        return loading;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The list passed to update, not a copy; null until the first answer arrives.
     */
    public ArrayList<Bankcard> getBankcardList() {
        return bankcardList;
    }

    public String getCurrentBankcardId() {
        return currentBankcardId;
    }

    /** The card with this id; with a null id, the first card. Null when there is none. */
    public Bankcard findBankcard(String bankcardId) {
        if (bankcardList != null) {
            for (Bankcard card : bankcardList) {
                // A null id matches the first card, so findBankcard(null) on cards [a, b] gives a.
                // An unknown id or an empty list gives null.
                if (bankcardId == null || bankcardId.equals(card.bankcardId)) {
                    return card;
                }
            }
        }
        return null;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    void update(int status, ArrayList<Bankcard> bankcardList, String currentBankcardId) {
        this.status = status;
        this.bankcardList = bankcardList;
        this.currentBankcardId = currentBankcardId;
        // Every answer ends loading, even one with no cards.
        loading = false;
    }
}
