/*
 * The button of the dialog shown after a failed token refresh. It redraws the token icon in its
 * off state by calling updateTokenIcon(false).
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

final class RefreshTokenFailListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    RefreshTokenFailListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateTokenIcon(false);
    }
}
