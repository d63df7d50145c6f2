/*
 * Click handler that puts the custom emoji screen into mode 2 through setMode; the clicked view is
 * not used.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** "Manage": switches the custom grid to selecting emoji for deletion. */
class SecondaryClickListener implements View.OnClickListener {
    private final EmojiCustomUI ui;

    SecondaryClickListener(EmojiCustomUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.setMode(2);
    }
}
