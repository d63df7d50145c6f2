/*
 * Flips the view's syncAuthorized flag on each tap and redraws the sync icon from it; while the
 * view is readOnly, taps change nothing.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

final class SyncIconClickListener implements View.OnClickListener {
    private final SnsUploadConfigView view;

    SyncIconClickListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (!view.readOnly) {
            view.syncAuthorized = !view.syncAuthorized;
            view.updateSyncIcon();
        }
    }
}
