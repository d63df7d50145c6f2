/*
 * Feeds the search bar's text into the conversation adapter's filter.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.ui.tools.SearchBar;

/** Filters the list by the search text. */
class SearchListener implements SearchBar.OnSearchListener {
    final MainUI ui;

    SearchListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSearchTextChanged(String text) {
        ui.conversationAdapter.setSearchText(text);
    }

    @Override
    public void onSearchCleared() {
        // Clearing sets the filter to the empty string, the same value onSearchTextChanged already
        // sent when the cancel button emptied the input.
        ui.conversationAdapter.setSearchText("");
    }
}
