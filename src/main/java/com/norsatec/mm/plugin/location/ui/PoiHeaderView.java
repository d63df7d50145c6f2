/*
 * A LinearLayout with no added behavior; the two-argument constructor lets layout XML inflate it
 * by class name.
 */
package com.norsatec.mm.plugin.location.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The header over the place list, holding the selected point's info. */
public class PoiHeaderView extends LinearLayout {
    public PoiHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
