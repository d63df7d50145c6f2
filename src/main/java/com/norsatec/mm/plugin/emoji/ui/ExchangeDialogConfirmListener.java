/*
 * Dialog button that sends an exchange for one product again and marks its row as downloading.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.DialogInterface;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadScene;

/** Asks for the failed exchange again. */
final class ExchangeDialogConfirmListener implements DialogInterface.OnClickListener {
    private final EmojiStoreUI ui;
    private final String productId;
    private final String currency;
    private final String price;

    ExchangeDialogConfirmListener(EmojiStoreUI ui, String productId, String currency, String price) {
        this.ui = ui;
        this.productId = productId;
        this.currency = currency;
        this.price = price;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Returns when the store has no adapter or no state for this product, which also keeps the
        // get below from returning null.
        if (ui.adapter == null || !ui.adapter.getStorageMap().containsKey(productId))
            return;
        // Kept on the screen as the pending exchange; the series id is empty and the stored price
        // is sent again.
        ui.pendingExchangeScene = new EmojiDownloadScene(productId, "", price);
        AccountManager.getSceneQueue().doScene(ui.pendingExchangeScene);
        // Status 6 makes the row show its progress bar on the redraw that follows.
        ui.adapter.getStorageMap().get(productId).setStatus(6);
        ui.adapter.notifyDataSetChanged();
    }
}
