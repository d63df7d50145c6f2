/*
 * Retry click handler that only opens EmojiPaidUI's option dialog; it starts no load itself.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

final class PaidRetryClickListener implements View.OnClickListener {
    private final EmojiPaidUI ui;

    PaidRetryClickListener(EmojiPaidUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        EmojiPaidUI.showOptionDialog(ui);
    }
}
