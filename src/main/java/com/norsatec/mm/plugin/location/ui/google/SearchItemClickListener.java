/*
 * Turns a tap on a search result into exitSearchMode with that PoiSearchResult.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.view.View;
import android.widget.AdapterView;

import com.norsatec.mm.protocal.protobuf.PoiSearchResult;

/** Leaves search mode with the chosen result as the map point. */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final POIGGmapUI ui;

    SearchItemClickListener(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at or past the end of searchResults is ignored, which leaves search mode open.
        if (position < ui.searchResults.size()) {
            ui.exitSearchMode((PoiSearchResult) ui.searchResults.get(position));
        }
    }
}
