/*
 * When the sync prompt's button is pressed, redraws the sync icon from the view's state and leaves
 * syncAuthorized as it is.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

final class SyncNeededCancelListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    SyncNeededCancelListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateSyncIcon();
    }
}
