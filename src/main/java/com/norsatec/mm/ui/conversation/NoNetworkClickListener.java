/*
 * Starts the system wireless settings screen when the no-network warning is clicked.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the system's network settings. */
final class NoNetworkClickListener implements View.OnClickListener {
    private final Context context;

    NoNetworkClickListener(NetWarnView view, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The activity is started from the context given at construction, not from the clicked
        // view.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
