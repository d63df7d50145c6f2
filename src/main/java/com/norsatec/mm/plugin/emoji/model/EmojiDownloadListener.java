/*
 * Receives a product's status, its progress out of 100 and its CDN client id.
 */
package com.norsatec.mm.plugin.emoji.model;

public interface EmojiDownloadListener {
    void onExchangeStatus(String productId, int status, int progress, String cdnClientId);
}
