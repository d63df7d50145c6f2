/*
 * Toggles the emoji settings screen's view mode from the option button. Leaving edit mode is
 * handed to EmojiSettingsUI.resetViewMode, while entering it is done here step by step.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;

/** The option button: switches between normal mode (0) and edit mode (1). */
class SettingsOptionClickListener implements View.OnClickListener {
    private final EmojiSettingsUI ui;

    SettingsOptionClickListener(EmojiSettingsUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // Any non-zero mode counts as edit mode, so a tap from mode 1 or any other value returns
        // to normal.
        if (ui.viewMode != 0) {
            EmojiSettingsUI.resetViewMode(ui);
            return;
        }
        // The mode is set before the group list is rebuilt for mode 1, and the screen is redrawn
        // last so that the rebuilt rows show.
        ui.viewMode = 1;
        ui.findViewById(ViewIds.option_button).setBackgroundResource(DrawableIds.option_done_bg);
        ui.setOptionButtonText(StringIds.option_done, ui.optionClickListener);
        ui.refreshGroupList(1);
        ui.getPrefScreen().notifyDataSetChanged();
    }
}
