/*
 * A list adapter over a raw LinkedList of PoiItem. getView casts each entry and binds its name,
 * its address and a check mark through bindItem, and the check shows only at the selection index.
 * Subclasses reuse bindItem for other entry types. The list is held rather than copied, so the
 * owner's later changes show after notifyDataSetChanged.
 */
package com.norsatec.mm.plugin.location.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.location.model.PoiItem;

import java.util.LinkedList;

/** The place list; the selected entry shows a check mark. */
public class PoiListAdapter extends BaseAdapter {
    private final Context context;
    private final LinkedList items;
    /**
     * Starts at 0, so the first entry is checked until setSelection is called; a value outside the
     * list checks no entry.
     */
    private int selection;

    public PoiListAdapter(Context context, LinkedList items) {
        this.context = context;
        this.items = items;
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Does not redraw; call notifyDataSetChanged afterwards for the check mark to move.
     */
    public void setSelection(int selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Entries must be PoiItem here; other types need a subclass that overrides getView, as
        // SearchResultAdapter does.
        PoiItem item = (PoiItem) items.get(position);
        return bindItem(convertView, item.name, item.address, position == selection);
    }

    final View bindItem(View convertView, String name, String address, boolean selected) {
        // Recycled views are rebound field by field, and setting the check to GONE keeps a reused
        // row from showing a stale mark.
        View view = convertView != null ? convertView : View.inflate(context, LayoutIds.poi_list_item, null);
        ((TextView) view.findViewById(ViewIds.poi_item_name)).setText(name);
        ((TextView) view.findViewById(ViewIds.poi_item_address)).setText(address);
        view.findViewById(ViewIds.poi_item_check).setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
