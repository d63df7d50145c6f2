/*
 * Click handler on the purchased-packs screen that starts the store; it is not finished, so back
 * returns to it.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Intent;
import android.view.View;

/** Opens the store to get more packs. */
final class PaidAddClickListener implements View.OnClickListener {
    private final EmojiPaidUI ui;

    PaidAddClickListener(EmojiPaidUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.startActivity(new Intent(ui, EmojiStoreUI.class));
    }
}
