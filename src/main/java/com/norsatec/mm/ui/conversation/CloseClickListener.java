/*
 * Hides the header and reads the AdItem that bind stored as its tag. It removes that ad from the
 * AdInfo by index, then tells the event listener.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;

/** Hides the ad header and drops the ad it shows, so it does not come back. */
final class CloseClickListener implements View.OnClickListener {
    private final ADListView view;

    CloseClickListener(ADListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        AdItem item = (AdItem) view.getTag();
        // A header with no bound ad is still hidden and still reported.
        if (item != null) {
            item.adInfo.remove(item.position);
        }
        if (view.eventListener != null) {
            view.eventListener.onAdClosed();
        }
    }
}
