/*
 * Shows a list whose footer is a centred loading text, added and removed on demand. The list asks
 * a listener for more rows when scrolling stops with that footer in view. The view registers
 * itself as its own scroll listener. No request fires until showLoadMore has been called, and
 * hideLoadMore stops further requests.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsatec.mm.StringIds;

/** A list with a "loading more" footer; scrolling to the footer asks its listener for more. */
public class MMLoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * One footer instance is reused, so show and hide add and remove the same view, and the flag
     * keeps it from being added twice.
     */
    private final TextView footer;
    private boolean loadMoreShown;
    private OnLoadMoreListener onLoadMoreListener;

    public MMLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText(StringIds.load_more_loading);
        footer.setPadding(0, 24, 0, 24);
        footer.setGravity(android.view.Gravity.CENTER);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean isLoadMoreShown() {
        return loadMoreShown;
    }

    public void showLoadMore() {
        if (!loadMoreShown) {
            addFooterView(footer);
            loadMoreShown = true;
        }
    }

    public void hideLoadMore() {
        if (loadMoreShown) {
            removeFooterView(footer);
            loadMoreShown = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer. With 20 rows plus the footer the count is 21, so the
        // footer is in view when the last visible position is 20. Each time scrolling settles
        // there, the listener is asked again.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreShown && onLoadMoreListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
