/*
 * Shows one page of a shared adapter. setParams sets the column count and item width, and
 * refreshGrid wraps the shared adapter in a view over this page's slice, offsetting each position
 * by the page start. setParams must run before refreshGrid, which reads params.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/** One page of a grid paper: the adapter's items of its page, rows times columns of them. */
public class CustomGridView extends GridView {
    private SubGridParams params;

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setParams(SubGridParams params) {
        this.params = params;
        setNumColumns(params.columns);
        setColumnWidth(params.itemWidth);
    }

    final void refreshGrid() {
        final int pageSize = params.rows * params.columns;
        final int start = params.index * pageSize;
        // The count is taken once here, so later changes to the adapter show only after the next
        // refreshGrid.
        final int total = params.adapter == null ? 0 : params.adapter.getCount();
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The items left after this page's start, capped at the page size. With 5 rows × 4
                // columns and 27 items, page 1 starts at 20 and shows 7; page 2 would start at 40
                // and shows 0, never a negative count.
                return Math.max(0, Math.min(pageSize, total - start));
            }

            @Override
            public Object getItem(int position) {
                // Returns the position in the shared adapter, not the item itself.
                return start + position;
            }

            @Override
            public long getItemId(int position) {
                return start + position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = params.adapter.getView(start + position, convertView, parent);
                // The minimum height keeps rows even when an item's own view is shorter.
                view.setMinimumHeight(params.itemHeight);
                return view;
            }
        });
    }
}
