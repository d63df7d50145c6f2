/*
 * Click listener that passes the click to EmojiCustomUI.confirmDelete.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** The delete button: asks before the selected emoji are deleted. */
class ConfirmClickListener implements View.OnClickListener {
    private final EmojiCustomUI ui;

    ConfirmClickListener(EmojiCustomUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        EmojiCustomUI.confirmDelete(ui);
    }
}
