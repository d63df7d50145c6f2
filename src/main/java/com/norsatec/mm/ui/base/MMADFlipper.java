package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Banner pager: one page is shown at a time. With a leading and a trailing copy set, the
 * pages run copy-of-last, pages..., copy-of-first, and flipping past either end wraps around.
 */
public class MMADFlipper extends FrameLayout {
    public interface OnFlipListener {
        void onFlip(int index);
    }

    private View leadingView;
    private View trailingView;
    private int pageCount;
    private int position;
    private float downX;
    private OnFlipListener flipListener;

    public MMADFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        leadingView = null;
        trailingView = null;
        pageCount = 0;
        position = 0;
    }

    public void setLeadingView(View view) {
        leadingView = view;
    }

    public void setTrailingView(View view) {
        trailingView = view;
    }

    public void setViews(List views, ViewGroup.LayoutParams params) {
        removeAllViews();
        if (leadingView != null)
            addView(leadingView, params);
        for (Object view : views)
            addView((View) view, params);
        if (trailingView != null)
            addView(trailingView, params);
        pageCount = views.size();
        position = leadingView != null ? 1 : 0;
        show();
    }

    public void setOnFlipListener(OnFlipListener listener) {
        flipListener = listener;
    }

    /** Index of the real page shown, 0 to pageCount - 1. */
    public int getCurrentIndex() {
        return leadingView != null ? position - 1 : position;
    }

    public void flipToNext() {
        flipTo(position + 1);
    }

    public void flipToPrevious() {
        flipTo(position - 1);
    }

    private void flipTo(int target) {
        if (pageCount <= 1)
            return;
        position = target;
        if (leadingView != null && position >= getChildCount() - 1)
            position = 1;
        else if (leadingView != null && position <= 0)
            position = pageCount;
        else
            position = (position + pageCount) % pageCount;
        show();
        if (flipListener != null)
            flipListener.onFlip(getCurrentIndex());
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            downX = event.getX();
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx < 0)
                flipToNext();
            else if (dx > 0)
                flipToPrevious();
        }
        return true;
    }
}
