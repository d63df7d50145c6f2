/*
 * Only logs a tapped user name together with the context. release() drops the context so the
 * callback no longer holds the screen, and later taps log null.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;

import com.norsatec.mm.pluginsdk.ui.applet.UserNameSpan;
import com.norsatec.mm.sdk.platformtools.Log;

class ProfileSpanCallback implements UserNameSpan.NameClickListener {
    private Context context;

    ProfileSpanCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onNameClick(String userName) {
        Log.i("MicroMsg.ProfileSpanCallback", "name tap %s on %s", userName, context);
    }

    void release() {
        context = null;
    }
}
