/*
 * When the token prompt's button is pressed, only redraws the token icon; tokenEnabled keeps
 * whatever value it has.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

final class TokenNeededCancelListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    TokenNeededCancelListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateTokenIcon(false);
    }
}
