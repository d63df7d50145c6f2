/*
 * A pull at the bottom runs the same next-page load as the scroll listener, with the same loading
 * and has-more checks.
 */
package com.norsatec.mm.plugin.emoji.ui;

import com.norsatec.mm.ui.base.MMPullDownView;

final class PullDownLoadMoreListener implements MMPullDownView.OnLoadMoreListener {
    private final EmojiStoreUI ui;

    PullDownLoadMoreListener(EmojiStoreUI ui) {
        this.ui = ui;
    }

    @Override
    public void onLoadMore() {
        ListScrollListener.loadNextPage(ui);
    }
}
