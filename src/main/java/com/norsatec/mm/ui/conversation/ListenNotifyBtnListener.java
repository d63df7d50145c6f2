/*
 * Turns listen mode off in the account config, then hides the title's mode icon and the notice.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;

/** The notice's button leaves listen mode (earpiece playback). */
class ListenNotifyBtnListener implements View.OnClickListener {
    final MainUI ui;

    ListenNotifyBtnListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // MusicListener and VoiceClickListener read this same flag, so later music starts no
        // longer show the notice.
        AccountManager.getAccountStorage().getConfigStorage().set(AccountSettings.KEY_VOICE_MODE, false);
        ui.setTitleModeIconVisibility(View.GONE);
        MainUI.hideListenModeNotify(ui);
    }
}
