/*
 * Draws up to maxCount dots in a centred row, each slot two dot sizes wide with a circle one size
 * across, colouring the dot at the selected index. Setters that change the count request a new
 * layout because the measured width depends on it; changing the selection only redraws.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of page dots with the selected page's dot highlighted. */
public class MMDotView extends View {
    private int dotCount;
    private int maxCount = Integer.MAX_VALUE;
    private int selectedDot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MMDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDotCount(int count) {
        dotCount = count;
        requestLayout();
        invalidate();
    }

    /** The most dots shown, however many pages there are. */
    public final void setMaxCount(int max) {
        maxCount = max;
        requestLayout();
        invalidate();
    }

    public final void setSelectedDot(int index) {
        selectedDot = index;
        invalidate();
    }

    private float dotSize() {
        // Eight density-independent pixels in pixels, e.g. 24 at density 3.
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes two sizes of width; e.g. 5 dots at density 2 (16 px size) measure 160 px
        // wide and 32 px high.
        int width = (int) (Math.min(dotCount, maxCount) * dotSize() * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (dotSize() * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When shown is 0 the loop below, and the modulo in it, never runs.
        int shown = Math.min(dotCount, maxCount);
        float size = dotSize();
        // Centres the row, then adds one size so each circle sits in the middle of its two-size
        // slot.
        float left = (getWidth() - shown * size * 2) / 2 + size;
        for (int i = 0; i < shown; i++) {
            // The selection wraps by modulo when pages outnumber dots, so page 7 with 5 dots
            // lights dot 2.
            paint.setColor(i == selectedDot % shown ? 0xFF3F8FD8 : 0xFFBBBBBB);
            canvas.drawCircle(left + i * size * 2, getHeight() / 2f, size / 2, paint);
        }
    }
}
