/*
 * A horizontal scroll view that behaves exactly as the platform's and offers only the XML
 * constructor.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MMSmoothHorizontalScrollView extends HorizontalScrollView {
    public MMSmoothHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
