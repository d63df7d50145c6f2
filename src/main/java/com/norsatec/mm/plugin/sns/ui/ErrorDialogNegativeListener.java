/*
 * Handles the error dialog's negative button by redrawing the upload config view's sync icon. It
 * changes no setting itself.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

final class ErrorDialogNegativeListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    ErrorDialogNegativeListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateSyncIcon();
    }
}
