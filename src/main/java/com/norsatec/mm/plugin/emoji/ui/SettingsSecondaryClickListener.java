/*
 * Returns the emoji settings screen to normal mode on any click, through the same reset the option
 * button uses when it is already editing.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** Leaves edit mode. */
class SettingsSecondaryClickListener implements View.OnClickListener {
    private final EmojiSettingsUI ui;

    SettingsSecondaryClickListener(EmojiSettingsUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        EmojiSettingsUI.resetViewMode(ui);
    }
}
