/*
 * Download listener for the store screen. It updates the stored product the status names and
 * redraws the list. Products not in the adapter's map are skipped.
 */
package com.norsatec.mm.plugin.emoji.ui;

import com.norsatec.mm.plugin.emoji.model.EmojiDownloadListener;
import com.norsatec.mm.storage.EmojiProductStorage;

/** Gets the store-side prices of overseas packs: each product leaves its loading status (11). */
final class EmojiDownloadCallback implements EmojiDownloadListener {
    private final EmojiStoreUI ui;

    EmojiDownloadCallback(EmojiStoreUI ui) {
        this.ui = ui;
    }

    @Override
    public void onExchangeStatus(String productId, int status, int progress, String googlePrice) {
        // Also returns when the store's adapter is not yet built.
        if (ui.adapter == null || !ui.adapter.getStorageMap().containsKey(productId))
            return;
        EmojiProductStorage product = ui.adapter.getStorageMap().get(productId);
        product.setGooglePrice(googlePrice);
        // Status -1 puts the product back to its last status; any other value replaces it.
        product.setStatus(status == -1 ? product.getLastStatus() : status);
        ui.adapter.notifyDataSetChanged();
    }
}
