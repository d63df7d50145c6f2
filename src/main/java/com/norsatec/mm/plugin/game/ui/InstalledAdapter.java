/*
 * Lists the installed games the plugin SDK reports, one display name per row. The constructor
 * fills the list at once through refresh, which replaces the whole content with the SDK's current
 * list and redraws. getView shows each app's display name in a stock one-line row and reuses rows
 * the list hands back.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;

/** The installed games that the plugin SDK last recorded. */
final class InstalledAdapter extends GameListAdapter<AppInfo> {
    InstalledAdapter(Context context) {
        super(context);
        refresh();
    }

    void refresh() {
        // Clearing first keeps a repeated refresh from listing the same game twice.
        items.clear();
        items.addAll(PluginSdkManager.getInstance().getInstalledApps());
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            // The root of the stock one-line layout is itself a TextView, which the cast below
            // relies on.
            row = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) row).setText(AppInstallChecker.getAppDisplayName(context, items.get(position)));
        return row;
    }
}
