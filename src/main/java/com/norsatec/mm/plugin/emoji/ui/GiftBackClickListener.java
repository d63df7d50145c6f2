/*
 * Click handler that finishes the gift screen, returning to the screen that opened it.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

final class GiftBackClickListener implements View.OnClickListener {
    private final EmojiStoreGiftUI ui;

    GiftBackClickListener(EmojiStoreGiftUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
