/*
 * Reacts to each edit of the query: the empty tip hides at once, and when the text becomes empty
 * the results are reset.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.view.View;

import com.norsatec.mm.ui.tools.SearchBar;

/** While a query is typed the empty tip hides; an emptied query clears the results. */
final class SearchTextListener implements SearchBar.OnSearchListener {
    private final SearchOrRecommendBizUI ui;

    SearchTextListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSearchTextChanged(String text) {
        ui.emptyTipView.setVisibility(View.GONE);
        // Only an empty string resets; a query of spaces keeps the old results until it is
        // submitted.
        if (text.length() == 0) {
            ui.resetResults();
        }
    }
}
