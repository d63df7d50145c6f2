/*
 * Subclasses fill items directly and must call notifyDataSetChanged themselves; only clear
 * notifies on its own.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.LinkedList;

/** The rows of a game list, one item each. */
abstract class GameListAdapter<T> extends BaseAdapter {
    final Context context;
    final LinkedList<T> items = new LinkedList<>();

    GameListAdapter(Context context) {
        this.context = context;
    }

    void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items shift. AdapterItemListener
        // passes the position as the id to match.
        return position;
    }
}
