/*
 * Ends edit mode on the grid, saves the services removed during it, and hides the button that
 * IndexAdapterCallback shows on a long press.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.view.View;

/** The action button ends edit mode and keeps what was removed. */
final class ActionClickListener implements View.OnClickListener {
    private final BrandServiceIndexUI ui;

    ActionClickListener(BrandServiceIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // Edit mode ends before saving, so later taps no longer add to the removed list.
        ui.gridPaper.setEditing(false);
        ui.adapter.saveChanges();
        view.setVisibility(View.GONE);
    }
}
