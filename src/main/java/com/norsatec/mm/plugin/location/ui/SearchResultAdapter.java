/*
 * Reuses the place list adapter for PoiSearchResult entries. It binds each entry's name and
 * address through bindItem and never shows a check mark, whatever the selection is.
 */
package com.norsatec.mm.plugin.location.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsatec.mm.protocal.protobuf.PoiSearchResult;

import java.util.LinkedList;

/** The places found for the search keyword. */
public class SearchResultAdapter extends PoiListAdapter {
    public SearchResultAdapter(Context context, LinkedList results) {
        super(context, results);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs PoiSearchResult entries; a PoiItem in the list would throw
        // ClassCastException.
        PoiSearchResult result = (PoiSearchResult) getItem(position);
        return bindItem(convertView, result.name, result.address, false);
    }
}
