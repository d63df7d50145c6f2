/*
 * Click handler on the store screen that starts the purchased-packs screen; the store is not
 * finished, so back returns to it.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Intent;
import android.view.View;

/** The store's menu opens the purchased packs. */
final class MenuClickListener implements View.OnClickListener {
    private final EmojiStoreUI ui;

    MenuClickListener(EmojiStoreUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.startActivity(new Intent(ui, EmojiPaidUI.class));
    }
}
