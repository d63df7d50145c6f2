/*
 * Attaches the screen's contextMenu listener to the clicked view before opening it, so the menu
 * built is always the screen's, even on a view that had no listener before.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

/** Offers the post's own menu (favourite the post). */
class OptionClickListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    OptionClickListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        view.setOnCreateContextMenuListener(ui.contextMenu);
        ui.openContextMenu(view);
    }
}
