/*
 * Shows the empty tip only while the box has no focus and the adapter holds no results; focus or
 * any result hides it.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.view.View;

import com.norsatec.mm.ui.tools.SearchBar;

/** The empty tip shows only while the search box is not being used. */
final class SearchFocusListener implements SearchBar.OnSearchListener {
    private final SearchOrRecommendBizUI ui;

    SearchFocusListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSearchFocusChanged(boolean focused) {
        ui.emptyTipView.setVisibility(focused || !ui.resultAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
