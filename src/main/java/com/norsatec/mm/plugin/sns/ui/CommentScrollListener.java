/*
 * Closes the detail screen's tip view as soon as the user starts dragging the comment list. Fling,
 * idle and scroll-position changes are ignored.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {
    private final SnsCommentDetailUI ui;

    CommentScrollListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            SnsCommentDetailUI.hideTipView(ui);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
