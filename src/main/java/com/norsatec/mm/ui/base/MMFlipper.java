/*
 * Lays every child out side by side at the flipper's own width and scrolls to show the current
 * one. A drag past touch slop is intercepted, and the content follows the finger while moving. On
 * release or cancel, a drag longer than a quarter of the width moves one screen, clamped to the
 * first and last child. The virtual page moves by the same step, and the page listener is told
 * only when the screen actually changed; the size listener hears every size change.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages side by side, one screen wide each; a horizontal drag of a quarter screen flips to the
 * next or previous page. The virtual page counts pages of a longer list when the flipper holds
 * only a window of them.
 */
public class MMFlipper extends ViewGroup {
    private int currentScreen;
    /**
     * Not bounded by the child count; set from outside and moved by one per flip.
     */
    private int currentVirtualPage;
    private float downX;
    private boolean dragging;
    private OnFlipperListener flipperListener;
    private OnFlipperPageListener pageListener;

    public MMFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnFlipperListener(OnFlipperListener listener) {
        flipperListener = listener;
    }

    public final void setOnFlipperPageListener(OnFlipperPageListener listener) {
        pageListener = listener;
    }

    public final int getCurrentScreen() {
        return currentScreen;
    }

    public final void setCurrentScreen(int screen) {
        // Clamped, e.g. 5 with 3 children gives 2 and -1 gives 0; with no children the result is
        // 0.
        currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        // Before the first layout getWidth is 0, so this scrolls to 0, but onLayout scrolls again
        // with the real width.
        scrollTo(currentScreen * getWidth(), 0);
    }

    public final void setCurrentVirtualPage(int page) {
        currentVirtualPage = page;
    }

    public final void resetPages() {
        currentVirtualPage = 0;
        setCurrentScreen(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured to exactly the flipper's size, so each page fills one screen.
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i to i + 1 widths, e.g. at width 400 child 2 sits from 800 to 1200.
            child.layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
        scrollTo(currentScreen * (r - l), 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (flipperListener != null) {
            flipperListener.onSizeChanged(w, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Once dragging is set the flipper takes over the gesture; a tap never crosses slop,
            // so it stays with the child.
            dragging = Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // downX was recorded by onInterceptTouchEvent on the down event when a child first
        // received the touch.
        float dx = event.getX() - downX;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Scrolls against the drag, e.g. at width 400 on screen 1 a drag of -100 gives scrollX
            // 500.
            scrollTo((int) (currentScreen * getWidth() - dx), 0);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            int target = currentScreen;
            if (Math.abs(dx) > getWidth() / 4f) {
                // A leftward drag (dx < 0) goes to the next screen; at width 400 a drag of -150
                // passes the 100 threshold.
                target = Math.max(0, Math.min(currentScreen + (dx < 0 ? 1 : -1), getChildCount() - 1));
            }
            // Adding the actual step leaves the virtual page unchanged when clamping stopped the
            // flip.
            currentVirtualPage += target - currentScreen;
            boolean flipped = target != currentScreen;
            setCurrentScreen(target);
            if (flipped && pageListener != null) {
                pageListener.onPageChanged(currentVirtualPage);
            }
        }
        return true;
    }
}
