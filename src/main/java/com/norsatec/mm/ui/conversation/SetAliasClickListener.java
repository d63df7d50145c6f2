/*
 * On click, stores the current time in seconds under session config key 81940 and hides the
 * warning view.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;
import android.view.View;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.platformtools.PlatformConfig;

/** Dismisses the alias tip; the time is kept under config 81940, so it comes back in seven days. */
final class SetAliasClickListener implements View.OnClickListener {
    private final NetWarnView view;

    SetAliasClickListener(NetWarnView view, Context context) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // nowSeconds stores seconds, not milliseconds, so anything comparing against this value
        // must use seconds too.
        AccountManager.getSessionManager().getConfigCache().set(81940, PlatformConfig.nowSeconds());
        view.setVisibility(View.GONE);
    }
}
