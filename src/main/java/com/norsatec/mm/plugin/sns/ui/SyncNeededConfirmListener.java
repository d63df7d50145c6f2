/*
 * Shows a progress dialog, then starts authorization through the view's uploadHelper, passing the
 * view itself to receive the outcome.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.ui.base.MMAlert;

/** Asks the sign-in service to allow syncing; the view hears the answer. */
final class SyncNeededConfirmListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    SyncNeededConfirmListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored on the view because this listener keeps nothing after the click; it is shown
        // before authorize starts.
        view.progressDialog = MMAlert.showProgress(view.getContext(), view.getContext().getString(StringIds.sync_authorizing), true, null);
        view.uploadHelper.authorize(view);
    }
}
