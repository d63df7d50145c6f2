/*
 * Runs on the main looper, so a message sent from any thread redraws the preference screen on the
 * UI thread. Any message code other than 0 is ignored.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsatec.mm.ui.base.preference.MMPreference;

/** Message 0 redraws the settings screen's rows. */
class SettingsHandler extends Handler {
    private final MMPreference ui;

    SettingsHandler(MMPreference ui) {
        super(Looper.getMainLooper());
        this.ui = ui;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ui.getPrefScreen().notifyDataSetChanged();
        }
    }
}
