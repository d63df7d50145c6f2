/*
 * Starts a new search or recommendation when the query is submitted.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import com.norsatec.mm.ui.tools.SearchBar;

/** Searching starts over from the first result; an empty query asks for the recommended ones. */
final class SearchActionListener implements SearchBar.OnSearchListener {
    private final SearchOrRecommendBizUI ui;

    SearchActionListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSearchAction(String text) {
        // The old results are cleared first, so the new answer is not appended to them.
        ui.resetResults();
        ui.resultAdapter.setSearching(true);
        // A blank query, including one of only spaces, goes to recommend with the raw text; any
        // other query is searched in trimmed form.
        if (text.trim().length() == 0) {
            ui.startRecommend(text, 0);
        } else {
            ui.startSearch(text.trim(), 0);
        }
    }
}
