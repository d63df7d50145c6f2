/*
 * Only switches MainUI's search bar into search mode; the search flow takes over from there.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;

/** A new chat starts by finding its contact in the search bar. */
class ComposeClickListener implements View.OnClickListener {
    final MainUI ui;

    ComposeClickListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.searchBar.setSearchMode(true);
    }
}
