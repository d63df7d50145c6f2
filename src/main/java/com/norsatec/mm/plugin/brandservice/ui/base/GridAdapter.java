/*
 * Base for the item source that a grid paper lays out in pages: subclasses supply the item count
 * and each item's view. The paper attaches a listener so that a data change reaches it.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

import android.view.View;
import android.view.ViewGroup;

/** The items a grid paper splits into pages; notifyDataSetChange lays the pages out again. */
public abstract class GridAdapter {
    private GridAdapterListener adapterListener;

    public abstract int getCount();

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Package-private and final, so only the grid code in this package can attach the listener,
     * and subclasses cannot override how it is set.
     */
    final void setAdapterListener(GridAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Does nothing until a listener is attached, so a change made before the adapter is set on a
     * paper is not reported.
     */
    public final void notifyDataSetChange() {
        if (adapterListener != null) {
            adapterListener.onDataChanged();
        }
    }
}
