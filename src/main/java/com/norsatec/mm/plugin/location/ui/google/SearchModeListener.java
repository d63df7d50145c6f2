/*
 * Load-more handler for the search result list, which calls searchPois again.
 */
package com.norsatec.mm.plugin.location.ui.google;

import com.norsatec.mm.ui.base.MMLoadMoreListView;

/** Asks for the next page of search results once the first has come. */
final class SearchModeListener implements MMLoadMoreListView.OnLoadMoreListener {
    private final POIGGmapUI ui;

    SearchModeListener(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onLoadMore() {
        // While shouldReset is still set, the first page for the current keyword has not come
        // back, so no further page is requested.
        if (!ui.shouldReset) {
            ui.searchPois();
        }
    }
}
