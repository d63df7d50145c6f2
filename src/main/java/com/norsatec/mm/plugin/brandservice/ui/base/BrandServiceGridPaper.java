/*
 * Passes edit mode to its adapter when that is a BrandServiceAdapter and redraws every page so the
 * item texts switch at once; with any other adapter the call has no effect.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

import android.content.Context;
import android.util.AttributeSet;

import com.norsatec.mm.plugin.brandservice.ui.BrandServiceAdapter;

/** The brand services' grid paper; in edit mode a tap removes a service. */
public class BrandServiceGridPaper extends BaseGridPaper {
    public BrandServiceGridPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setEditing(boolean editing) {
        if (gridAdapter instanceof BrandServiceAdapter) {
            ((BrandServiceAdapter) gridAdapter).setEditing(editing);
            refreshSubGrid(GridRefreshType.ALL);
        }
    }
}
