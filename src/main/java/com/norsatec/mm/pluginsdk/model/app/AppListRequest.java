/*
 * Carries the parameters of one app-list page request and, once filled, its answer lists and
 * more-flag. When the scene succeeds, AppSceneRegistry calls onAnswer before any listener is told.
 * onAnswer stores every returned app in the SDK's app storage, so listeners can find the apps
 * there as well as through the getters.
 */
package com.norsatec.mm.pluginsdk.model.app;

import com.norsatec.mm.pluginsdk.PluginSdkManager;

import java.util.LinkedList;

/** Asks for a page of one app list, leaving out the given app ids; the answer also brings the ads. */
public class AppListRequest extends AppSceneResult {
    public final int listType;
    public final int offset;
    public final int count;
    public final String key;
    /**
     * Held as given and not copied, so later changes the caller makes to its list show in the
     * request.
     */
    public final LinkedList<String> excludedAppIds;
    public LinkedList<AppInfo> recommendList;
    public LinkedList<AppInfo> adList;
    public boolean hasMore;

    public AppListRequest(int listType, int offset, int count, String key, LinkedList<String> excludedAppIds) {
        this.listType = listType;
        this.offset = offset;
        this.count = count;
        this.key = key;
        this.excludedAppIds = excludedAppIds;
    }

    public LinkedList<AppInfo> getRecommendList() {
        return recommendList;
    }

    public LinkedList<AppInfo> getAdList() {
        return adList;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    @Override
    protected void onAnswer() {
        AppInfoStorage storage = PluginSdkManager.getInstance().getAppStorage();
        for (LinkedList<AppInfo> list : new LinkedList[] {recommendList, adList}) {
            if (list != null) {
                for (AppInfo info : list) {
                    storage.save(info);
                }
            }
        }
    }
}
