/*
 * When the search bar reports a cleared query, the screen drops its results through resetResults.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import com.norsatec.mm.ui.tools.SearchBar;

/** Clearing the query clears the results. */
final class SearchClearListener implements SearchBar.OnSearchListener {
    private final SearchOrRecommendBizUI ui;

    SearchClearListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSearchCleared() {
        ui.resetResults();
    }
}
