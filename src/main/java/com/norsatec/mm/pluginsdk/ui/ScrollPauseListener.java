/*
 * Reduces the list's three scroll states to moving or idle and reports only the changes between
 * the two.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.widget.AbsListView;

/** Tells its callback when a list starts and stops moving, so work can wait while it does. */
public class ScrollPauseListener implements AbsListView.OnScrollListener {
    public interface Callback {
        void onScrollPause(boolean moving);
    }

    private final Callback callback;
    private boolean moving;

    public ScrollPauseListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean nowMoving = scrollState != SCROLL_STATE_IDLE;
        // Touch scroll and fling both count as moving, so a switch between them is silent. The
        // listener starts idle, so a first idle state is not reported.
        if (nowMoving != moving) {
            moving = nowMoving;
            callback.onScrollPause(moving);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
