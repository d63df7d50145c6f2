/*
 * Does the same as the cancel button: redraws the token icon from the view's state, without
 * changing tokenEnabled or starting any request.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

/** Signing in is not part of this program: the toggle stays off. */
final class TokenNeededConfirmListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    TokenNeededConfirmListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateTokenIcon(false);
    }
}
