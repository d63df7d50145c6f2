/*
 * Passes mode 0 to SettingsEmojiUI.switchMode on every click, pairing with TabOneListener, which
 * passes mode 1.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** The option button in edit mode: switches back to normal mode. */
class TabTwoListener implements View.OnClickListener {
    private final SettingsEmojiUI ui;

    TabTwoListener(SettingsEmojiUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SettingsEmojiUI.switchMode(ui, 0);
    }
}
