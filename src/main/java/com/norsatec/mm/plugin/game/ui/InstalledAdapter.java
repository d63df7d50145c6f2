package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;

import java.util.ArrayList;
import java.util.List;

/** The installed games that the plugin SDK last recorded. */
final class InstalledAdapter extends BaseAdapter {
    private final Context context;
    private List<AppInfo> apps = new ArrayList<>();

    InstalledAdapter(Context context) {
        this.context = context;
        refresh();
    }

    void refresh() {
        apps = new ArrayList<AppInfo>(PluginSdkManager.getInstance().getInstalledApps());
        notifyDataSetChanged();
    }

    void clear() {
        apps.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) row).setText(AppInstallChecker.getAppDisplayName(context, apps.get(position)));
        return row;
    }
}
