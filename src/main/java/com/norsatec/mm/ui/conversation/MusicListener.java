/*
 * Reacts to the player's start and stop. Start refreshes the banner and, when listen mode is on,
 * shows the notice for five seconds; stop hides both the banner and the notice.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.model.MusicPlayerListener;

/** Shows the music banner while music plays. */
class MusicListener implements MusicPlayerListener {
    final MainUI ui;

    MusicListener(MainUI ui) {
        this.ui = ui;
    }

    /** In listen mode the notice tells that the music plays through the earpiece. */
    @Override
    public void onMusicStarted() {
        ui.updateMusicBanner();
        // The stored value is cast to Boolean, with false as the default when the key is missing.
        if ((Boolean) AccountManager.getAccountStorage().getConfigStorage().get(AccountSettings.KEY_VOICE_MODE, false)) {
            ui.listenNotifyView.setVisibility(View.VISIBLE);
            // Any pending auto-hide is cancelled first, so only one timer can hide the notice and
            // a restart gets a full 5000 ms.
            if (ui.autoHideTask != null) {
                ui.autoHideTask.cancel();
            }
            ui.autoHideTask = new AutoHideTask(ui);
            ui.autoHideTask.schedule(5000L);
        }
    }

    @Override
    public void onMusicStopped() {
        MainUI.hideMusicBanner(ui);
        MainUI.hideListenModeNotify(ui);
    }
}
