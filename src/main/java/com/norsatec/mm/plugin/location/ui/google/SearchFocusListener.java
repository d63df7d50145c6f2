/*
 * Handles search bar focus and clear events for POIGGmapUI. The first focus enters search mode and
 * shows the tip, and clearing always leaves search mode.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.view.View;

import com.norsatec.mm.ui.tools.SearchBar;

/** Focusing the search box enters search mode; its cancel button leaves it with the point unchanged. */
final class SearchFocusListener implements SearchBar.OnSearchListener {
    private final POIGGmapUI ui;

    SearchFocusListener(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSearchFocusChanged(boolean focused) {
        // The inSearchMode check keeps a repeated focus from entering search mode a second time.
        if (focused && !ui.inSearchMode) {
            ui.enterSearchMode();
            ui.viewHolder.searchTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchCleared() {
        ui.exitSearchMode(null);
    }
}
