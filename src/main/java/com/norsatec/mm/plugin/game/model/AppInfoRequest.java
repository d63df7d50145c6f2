/*
 * Collects the app ids of the given infos at construction, in list order, for the request. When
 * the answer arrives, onAnswer hands each info in appInfos to the plugin's app storage.
 */
package com.norsatec.mm.plugin.game.model;

import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppSceneResult;

import java.util.LinkedList;

/** Asks the server for the current infos of the given apps and stores them. */
public class AppInfoRequest extends AppSceneResult {
    public final LinkedList<String> appIds = new LinkedList<>();
    public LinkedList<AppInfo> appInfos;

    public AppInfoRequest(LinkedList<AppInfo> apps) {
        for (AppInfo app : apps) {
            appIds.add(app.field_appId);
        }
    }

    @Override
    protected void onAnswer() {
        // Infos go to storage one at a time, in the order the answer lists them.
        for (AppInfo info : appInfos) {
            PluginSdkManager.getInstance().getAppStorage().save(info);
        }
    }
}
