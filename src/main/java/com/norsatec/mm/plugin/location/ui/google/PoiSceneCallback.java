/*
 * Handles the end of a NetSceneGetPoiList request. It routes the page to the search list or the
 * nearby-place list, depending on isSearch. Both branches append on success and keep nextBuffer
 * for the next page. They show the load-more row only when the server reports more, then redraw
 * the adapter. It works with SearchTextListener through the shouldReset flag.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.view.View;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.plugin.location.model.NetSceneGetPoiList;
import com.norsatec.mm.plugin.location.model.PoiUtils;
import com.norsatec.mm.protocal.protobuf.PoiSearchResult;
import com.norsatec.mm.ui.base.MMLoadMoreListView;

/** Puts a page of places into the place list, or into the search results for the keyword still typed. */
final class PoiSceneCallback implements SceneEndListener {
    private final POIGGmapUI ui;

    PoiSceneCallback(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        NetSceneGetPoiList poiScene = (NetSceneGetPoiList) scene;
        // A page counts only when both errType and errCode are 0. On failure nothing is appended,
        // but the list is still redrawn and load-more is hidden.
        boolean ok = errType == 0 && errCode == 0;
        if (poiScene.isSearch()) {
            // A reply that arrives after search mode ended, or for a keyword no longer in the box,
            // is dropped so it cannot overwrite newer results. For example, a reply for "caf" is
            // ignored once the box reads "cafe".
            if (!ui.inSearchMode || !poiScene.keyword.equals(ui.viewHolder.searchBar.getSearchText())) {
                return;
            }
            // shouldReset is set whenever the keyword changes. The first answer for that keyword
            // clears the old results even when it failed, and later pages append.
            if (ui.shouldReset) {
                ui.searchResults.clear();
                ui.shouldReset = false;
            }
            if (ok) {
                ui.searchResults.addAll(poiScene.results);
                ui.imageData = poiScene.nextBuffer;
            }
            showLoadMore(ui.viewHolder.searchListView, ok && poiScene.hasMore);
            ui.searchResultAdapter.notifyDataSetChanged();
        } else {
            // The nearby list's loading indicator is hidden on any answer, success or not.
            ui.viewHolder.loadingView.setVisibility(View.GONE);
            ui.shouldRefresh = false;
            if (ok) {
                for (PoiSearchResult result : poiScene.results) {
                    ui.poiItems.add(PoiUtils.toPoiItem(result));
                }
                ui.thumbnailData = poiScene.nextBuffer;
            }
            showLoadMore(ui.viewHolder.poiListView, ok && poiScene.hasMore);
            ui.poiListAdapter.notifyDataSetChanged();
        }
    }

    private static void showLoadMore(MMLoadMoreListView listView, boolean more) {
        if (more) {
            listView.showLoadMore();
        } else {
            listView.hideLoadMore();
        }
    }
}
