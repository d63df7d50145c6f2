/*
 * Long-press toggle that flips the stored listen-mode flag and shows or hides the title icon to
 * match.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;

/** On alpha builds a long press on the title switches listen mode (earpiece playback). */
class VoiceClickListener implements View.OnLongClickListener {
    final MainUI ui;

    VoiceClickListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onLongClick(View view) {
        // The flag defaults to false when missing and is negated, so the first long press turns
        // listen mode on.
        boolean voiceMode = !(Boolean) AccountManager.getAccountStorage().getConfigStorage().get(AccountSettings.KEY_VOICE_MODE, false);
        AccountManager.getAccountStorage().getConfigStorage().set(AccountSettings.KEY_VOICE_MODE, voiceMode);
        ui.setTitleModeIconVisibility(voiceMode ? View.VISIBLE : View.GONE);
        // Returning true consumes the long press.
        return true;
    }
}
