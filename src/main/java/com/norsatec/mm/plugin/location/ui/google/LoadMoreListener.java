/*
 * A load-more hook for the place list that uses shouldRefresh as a flag for a request in progress,
 * so a second trigger before the flag is cleared requests nothing.
 */
package com.norsatec.mm.plugin.location.ui.google;

import com.norsatec.mm.ui.base.MMLoadMoreListView;

/** Asks for the next page of places once the last one has come. */
final class LoadMoreListener implements MMLoadMoreListView.OnLoadMoreListener {
    private final POIGGmapUI ui;

    LoadMoreListener(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onLoadMore() {
        // Setting the flag before requestPois keeps a repeated trigger from sending a second
        // request for the same page; clearing it is left to the screen.
        if (!ui.shouldRefresh) {
            ui.shouldRefresh = true;
            ui.requestPois();
        }
    }
}
