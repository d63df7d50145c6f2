/*
 * Watches vertical drags over its child and takes them over only when the drag passes the touch
 * slop in a direction the edge listener allows: down while the child is at its top, up while it is
 * at its bottom. With the edge on, taken-over moves shift the content by half the drag. When the
 * gesture ends, the content returns to rest and the direction of the pull picks the refresh or
 * load-more listener. Without an edge listener nothing is ever taken over.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a list. Pulled down while the list is at its top it asks for a refresh (header), pulled
 * up at its bottom for more (footer); with the edge on, the content follows the pull.
 */
public class MMPullDownView extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnEdgeListener {
        boolean isAtTop();

        boolean isAtBottom();
    }

    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private boolean edgeEnabled = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnEdgeListener edgeListener;
    /**
     * Y of the last ACTION_DOWN; both touch handlers measure the drag from it.
     */
    private float downY;

    public MMPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }

    public final void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
    }

    public final void setEdgeEnabled(boolean enabled) {
        edgeEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public final void setOnEdgeListener(OnEdgeListener listener) {
        edgeListener = listener;
    }

    private boolean pullsDown(float dy) {
        return dy > 0 && headerEnabled && edgeListener != null && edgeListener.isAtTop();
    }

    private boolean pullsUp(float dy) {
        return dy < 0 && footerEnabled && edgeListener != null && edgeListener.isAtBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // dy is computed before a down resets downY, but on a down it is never used.
        float dy = event.getY() - downY;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        // For example, with a 16 px slop and the child at its top, a 40 px drag down is taken
        // over, while a 10 px drag stays with the child.
        return Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && (pullsDown(dy) || pullsUp(dy));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        if (event.getAction() == MotionEvent.ACTION_MOVE && edgeEnabled) {
            // Scrolling to a negative y moves the content down, so a 100 px pull gives scrollTo(0,
            // -50). With the edge off the content stays put, but the end of the gesture still
            // picks a listener.
            scrollTo(0, (int) (-dy / 2));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            scrollTo(0, 0);
            // Top and bottom are checked again when the gesture ends, so a pull whose child has
            // left its edge by then tells no one.
            if (pullsDown(dy) && refreshListener != null) {
                refreshListener.onRefresh();
            } else if (pullsUp(dy) && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
        return true;
    }
}
