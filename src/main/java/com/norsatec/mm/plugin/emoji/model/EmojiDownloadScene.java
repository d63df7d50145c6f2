/*
 * Network scene of type 423 that holds a product and series. After the response it also holds the
 * pack's name, price, currency, CDN client id and emoji keys. EmojiDownloadManager reads the name,
 * keys and CDN id from a finished scene to write the pack.
 */
package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.network.MMScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchanges a pack (423): the server grants it to the account and answers with the pack's emoji,
 * which the download manager then fetches.
 */
public class EmojiDownloadScene extends MMScene {
    private final String productId;
    private final String seriesId;
    private String price;
    private String currencyType;
    private String cdnClientId;
    private String packName;
    /**
     * Empty until setResponse runs, so a download started before the response queues only the
     * group step.
     */
    private List<String> emojiKeys = new ArrayList<>();

    public EmojiDownloadScene(String productId, String seriesId) {
        // No price at construction, so getPrice returns null until setResponse sets it.
        this(productId, seriesId, null);
    }

    public EmojiDownloadScene(String productId, String seriesId, String price) {
        this.productId = productId;
        this.seriesId = seriesId;
        this.price = price;
    }

    @Override
    public int getType() {
        return 423;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getCdnClientId() {
        return cdnClientId;
    }

    public String getPackName() {
        return packName;
    }

    public List<String> getEmojiKeys() {
        return emojiKeys;
    }

    /**
     * Overwrites the constructor's price. Takes the key list itself, not a copy.
     */
    public void setResponse(String packName, String price, String currencyType, String cdnClientId, List<String> emojiKeys) {
        this.packName = packName;
        this.price = price;
        this.currencyType = currencyType;
        this.cdnClientId = cdnClientId;
        this.emojiKeys = emojiKeys;
    }
}
