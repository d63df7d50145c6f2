/*
 * A list adapter over its own list of result items. setItems replaces the items, appendItems adds
 * a page, and clearItems empties the list; each then notifies the list view. Rows are plain
 * TextViews that show the name and, when there is one, the description on a second line.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.protocal.message.ProtocolItem;

import java.util.ArrayList;
import java.util.List;

/** The biz accounts found or recommended, one name a row. */
final class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProtocolItem> items = new ArrayList<>();
    private boolean searching;

    SearchResultAdapter(Context context) {
        this.context = context;
    }

    void setItems(List<ProtocolItem> list) {
        items.clear();
        // Goes through appendItems, so a null list leaves the adapter empty and still notifies.
        appendItems(list);
    }

    void appendItems(List<ProtocolItem> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    void setSearching(boolean searching) {
        this.searching = searching;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProtocolItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the items are replaced or shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when given one, so only the text is set here.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ProtocolItem item = items.get(position);
        // The description is added on a second line only when it is not null.
        view.setText(item.description == null ? item.displayName : item.displayName + "\n" + item.description);
        return view;
    }
}
