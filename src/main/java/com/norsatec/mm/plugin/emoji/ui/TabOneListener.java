/*
 * Passes mode 1 to SettingsEmojiUI.switchMode on every click; the clicked view is not consulted,
 * so any view can carry this listener.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** The option button in normal mode: switches to edit mode. */
class TabOneListener implements View.OnClickListener {
    private final SettingsEmojiUI ui;

    TabOneListener(SettingsEmojiUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SettingsEmojiUI.switchMode(ui, 1);
    }
}
