/*
 * Hands the click to EmojiManagerUI.showConfirmDialog; the clicked view is not used.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** The manager's action button: asks first. */
class ManagerButtonClickListener implements View.OnClickListener {
    private final EmojiManagerUI ui;

    ManagerButtonClickListener(EmojiManagerUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        EmojiManagerUI.showConfirmDialog(ui);
    }
}
