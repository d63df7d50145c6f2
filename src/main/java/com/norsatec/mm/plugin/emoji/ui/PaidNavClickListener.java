/*
 * Navigation click handler that finishes the purchased-packs screen, returning to the one below
 * it.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

final class PaidNavClickListener implements View.OnClickListener {
    private final EmojiPaidUI ui;

    PaidNavClickListener(EmojiPaidUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
