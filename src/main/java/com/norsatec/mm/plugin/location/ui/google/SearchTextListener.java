/*
 * Reacts to every change of the search text while in search mode, restarting the search from its
 * first page.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.view.View;

import com.norsatec.mm.ui.tools.SearchBar;

/** Searches for the typed keyword; an empty box shows the tip instead. */
final class SearchTextListener implements SearchBar.OnSearchListener {
    private final POIGGmapUI ui;

    SearchTextListener(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSearchTextChanged(String text) {
        if (!ui.inSearchMode) {
            return;
        }
        // Makes the next answer replace the results instead of appending to them. It also clears
        // imageData, which held the previous keyword's nextBuffer.
        ui.shouldReset = true;
        ui.imageData = null;
        // An empty box clears the results at once and shows the tip, without sending a request.
        if (text.length() == 0) {
            ui.searchResults.clear();
            ui.searchResultAdapter.notifyDataSetChanged();
            ui.viewHolder.searchTipLayout.setVisibility(View.VISIBLE);
        } else {
            ui.viewHolder.searchTipLayout.setVisibility(View.GONE);
            ui.searchPois();
        }
    }
}
