/*
 * Each tap passes the opposite of the view's current visible flag to setVisible, so two taps
 * restore the starting state.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

/** Turns showing the location on or off. */
final class BottomBarClickListener implements View.OnClickListener {
    private final SnsUploadConfigView view;

    BottomBarClickListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.setVisible(!view.visible);
    }
}
