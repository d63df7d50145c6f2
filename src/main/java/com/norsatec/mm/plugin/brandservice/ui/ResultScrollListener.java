/*
 * Loads the next page when scrolling comes to rest with the last row, the footer, in view.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.view.View;
import android.widget.AbsListView;

/** Scrolling to the footer loads the next results while the answer says there are more. */
final class ResultScrollListener implements AbsListView.OnScrollListener {
    private final SearchOrRecommendBizUI ui;

    ResultScrollListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // All conditions must hold: scrolling at rest, the last position visible, resultType 1
        // meaning the server has more, status not 4, and no request in flight. The requesting
        // check keeps a second stop from sending a duplicate page request.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && ui.resultType == 1 && ui.status != 4 && !ui.requesting) {
            // The footer switches to loading before the request starts.
            ui.loadingFooter.setVisibility(View.VISIBLE);
            ui.emptyFooter.setVisibility(View.GONE);
            ui.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
