/*
 * Toggles the view's tokenEnabled on each tap and redraws the token icon with
 * updateTokenIcon(false); readOnly views ignore taps.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

final class TokenIconClickListener implements View.OnClickListener {
    private final SnsUploadConfigView view;

    TokenIconClickListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (!view.readOnly) {
            view.tokenEnabled = !view.tokenEnabled;
            view.updateTokenIcon(false);
        }
    }
}
