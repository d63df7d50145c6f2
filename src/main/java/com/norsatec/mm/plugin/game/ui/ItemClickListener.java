/*
 * Handles a tap on a list of installed games: it reads the tapped AppInfo from the list's adapter
 * by position and hands it to the header's headerAdapter to open.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norsatec.mm.pluginsdk.model.app.AppInfo;

/** A tap on an installed game opens it. */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final GameInstalledHeaderView header;

    ItemClickListener(GameInstalledHeaderView header) {
        this.header = header;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast needs the list's adapter to hold AppInfo items; any other item type throws
        // ClassCastException here.
        header.headerAdapter.openGame((AppInfo) parent.getItemAtPosition(position));
    }
}
