/*
 * Store-list scroll handler that starts loading the next page once the last item comes into view.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.widget.AbsListView;

/** Loads the store's next page when the end of the list comes into view. */
final class ListScrollListener implements AbsListView.OnScrollListener {
    private final EmojiStoreUI ui;

    ListScrollListener(EmojiStoreUI ui) {
        this.ui = ui;
    }

    /**
     * Also used by the pull-up load-more hook. It skips while a load runs, when there is no
     * adapter, or when nothing more is left, then sets loadState to 2 and calls loadStoreList with
     * true, false.
     */
    static void loadNextPage(EmojiStoreUI ui) {
        if (ui.loading || ui.adapter == null || !ui.adapter.hasMore())
            return;
        ui.loadState = 2;
        ui.loadStoreList(true, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 10 items visible from index 10 of 20 gives 20, which is at least 20, so a
        // load starts; an empty list never loads.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
            loadNextPage(ui);
    }
}
