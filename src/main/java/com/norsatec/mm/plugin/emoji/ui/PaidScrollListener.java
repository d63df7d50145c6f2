/*
 * Scroll handler that loads the next page of purchased packs once the last item is in view and
 * more remain.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

/** Loads the next page of purchased packs when the end of the list comes into view. */
final class PaidScrollListener implements AbsListView.OnScrollListener {
    private final EmojiPaidUI ui;

    PaidScrollListener(EmojiPaidUI ui) {
        this.ui = ui;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stops while loading, on an empty list, or before the end; for example, 12 items visible
        // from index 5 of 20 gives 17, which is less than 20.
        if (ui.loading || totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount)
            return;
        // The list has header views, so its adapter must be the header wrapper around an
        // EmojiPaidAdapter.
        EmojiPaidAdapter adapter = (EmojiPaidAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        if (adapter.hasMore()) {
            // lastLoadType is set to 2 before loadMore runs.
            ui.lastLoadType = 2;
            EmojiPaidUI.loadMore(ui);
        }
    }
}
