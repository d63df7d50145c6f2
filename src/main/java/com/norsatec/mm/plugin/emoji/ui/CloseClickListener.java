/*
 * Hides the banner view when its close control is clicked.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final EmojiBannerView view;

    CloseClickListener(EmojiBannerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // GONE, unlike INVISIBLE, also gives up the view's layout space.
        view.setVisibility(View.GONE);
    }
}
