/*
 * Runs a map screen for picking a place to send, with a list of nearby places and a keyword
 * search. onNewLocation stores each device fix in lastLocation; on the first fix it centers the
 * map on currentLocation and starts a list request through refreshPoi and requestPois.
 * onAddressResolved then saves the address into lastLocation or shows it in the info view, and
 * rebuilds the list when the center has moved 50 or more from the selected entry. enterSearchMode
 * and exitSearchMode switch to a separate result list and back; a chosen result becomes
 * currentLocation and triggers a new list request. Both request paths share remoteCallback and
 * sceneCallback.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.plugin.location.model.LocationListener;
import com.norsatec.mm.plugin.location.model.NetSceneGetPoiList;
import com.norsatec.mm.plugin.location.model.PoiItem;
import com.norsatec.mm.plugin.location.model.PoiLocation;
import com.norsatec.mm.plugin.location.model.PoiUtils;
import com.norsatec.mm.plugin.location.stub.NetSceneGetPoiListProxy;
import com.norsatec.mm.plugin.location.ui.MapScaleHelper;
import com.norsatec.mm.plugin.location.ui.PoiHeaderView;
import com.norsatec.mm.plugin.location.ui.PoiListAdapter;
import com.norsatec.mm.plugin.location.ui.PoiUiCallbacks;
import com.norsatec.mm.plugin.location.ui.SearchResultAdapter;
import com.norsatec.mm.protocal.protobuf.PoiSearchResult;
import com.norsatec.mm.remoteservice.RemoteCallback;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.ui.base.LoadingDialog;
import com.norsatec.mm.ui.base.MMLoadMoreListView;
import com.norsatec.mm.ui.tools.SearchBar;

import java.util.LinkedList;

/**
 * Holds the place list state, search state and the last device fix that the map callbacks below
 * read and update.
 */
public class POIGGmapUI extends GGSendUI implements LocationListener, PoiUiCallbacks {
    /**
     * Backing list of poiListAdapter; refreshPoi clears it and puts back one entry built from
     * currentLocation, so index 0 is the map center point.
     */
    LinkedList poiItems;
    LoadingDialog loadingDialog;
    /**
     * Backing list of searchResultAdapter, reused and only cleared each time search mode is
     * entered.
     */
    LinkedList searchResults;
    protected PoiHeaderView headerView;
    PoiListAdapter poiListAdapter;
    SearchResultAdapter searchResultAdapter;
    PoiViewHolder viewHolder;
    /**
     * Last device fix from onNewLocation, compared in updateLocationIcon to pick the locate button
     * image.
     */
    PoiLocation lastLocation;
    protected String imagePath;
    private final String TAG = "MicroMsg.POIGGmapUI";
    /**
     * Sent by requestPois; refreshPoi sets it back to null before each new list request.
     */
    byte[] thumbnailData = null;
    /**
     * Sent by searchPois in place of thumbnailData.
     */
    byte[] imageData = null;
    boolean shouldReset = true;
    boolean shouldRefresh = true;
    /**
     * True until the first fix, which alone centers the map and starts the first list request.
     */
    private boolean firstLocation = true;
    private final float distanceThreshold = 50.0F;
    /**
     * Set by enterSearchMode and cleared by exitSearchMode; while true, isInMapArea rejects every
     * touch.
     */
    boolean inSearchMode = false;
    /**
     * Set on the first fix so the next resolved address is stored into lastLocation instead of the
     * info view.
     */
    private boolean needSaveLocation = false;
    /**
     * Shared by every proxy that requestPois and searchPois create; onDestroy releases it.
     */
    RemoteCallback remoteCallback = new RemoteCallback(this);
    PoiSceneCallback sceneCallback = new PoiSceneCallback(this);

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log.d(TAG, "onCreate");
        super.onCreate(bundle);
        imagePath = getIntent().getStringExtra("kimg_path");
        // These lines need viewHolder, which only initView assigns, to be set by the time
        // super.onCreate returns, or they fail with a null pointer.
        currentLocation.bindMapView(viewHolder.mapView);
        currentLocation.addListener(this);
        viewHolder.myLocationOverlay = new PoiOverlay(this, this);
        viewHolder.mapView.getOverlays().add(viewHolder.myLocationOverlay);
        viewHolder.mapView.invalidate();
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.poi_map_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        remoteCallback.release();
        // Turns off the overlay that onCreate added to the map.
        viewHolder.myLocationOverlay.disableMyLocation();
    }

    @Override
    protected final void fillResultIntent(Intent intent) {
        super.fillResultIntent(intent);
        intent.putExtra("kPoiName", currentLocation.poiName);
        intent.putExtra("KPoiTypeId", currentLocation.getPoiTypeId());
    }

    @Override
    protected final void onAddressResolved(double latitude, double longitude, String address, String name) {
        super.onAddressResolved(latitude, longitude, address, name);
        Log.d(TAG, "do further actions when addr comes!");
        // The first entry's address is filled in only when that entry came from the map center; an
        // entry set from a search result keeps the address the search gave.
        if (poiItems != null && poiItems.size() > 0 && !((PoiItem)poiItems.get(0)).fromSearch) {
            ((PoiItem)poiItems.get(0)).address = address;
            poiListAdapter.notifyDataSetChanged();
        }
        // On the first fix, needSaveLocation routes the address into lastLocation and leaves the
        // info view untouched; it is then reset so later addresses go to the info view.
        if(needSaveLocation) {
            if(lastLocation == null) {
                PoiLocation poilocation = new PoiLocation(true);
                poilocation.address = currentLocation.address;
                poilocation.longitude = currentLocation.longitude;
                poilocation.latitude = currentLocation.latitude;
                poilocation.poiName = currentLocation.poiName;
                poilocation.scale = currentLocation.scale;
                lastLocation = poilocation.update();
            } else {
                lastLocation.address = currentLocation.address;
                lastLocation.poiName = currentLocation.poiName;
                lastLocation.update();
            }
            needSaveLocation = false;
        } else {
            viewHolder.poiInfoView.setPoiName(currentLocation.poiName);
            viewHolder.poiInfoView.setText((new StringBuilder()).append(viewHolder.poiInfoView.getTitlePrefix()).append(currentLocation.address).toString());
        }
        // size >= 1 + selection checks that the selected index exists; with selection 2, at least
        // 3 entries are needed. A distance of 50 or more from the selected entry rebuilds the list
        // and requests it again around the new center.
        if(poiItems != null && poiListAdapter != null && poiItems.size() >= 1 + poiListAdapter.getSelection()) {
            double distance = PoiUtils.distance(currentLocation.latitude, currentLocation.longitude, ((PoiItem)poiItems.get(poiListAdapter.getSelection())).latitude, ((PoiItem)poiItems.get(poiListAdapter.getSelection())).longitude);
            Log.e(TAG, "distance : %f", distance);
            if(distance >= 50D) {
                Log.d(TAG, "start refresh location");
                refreshPoi(false, false);
            }
        }
    }

    // Whether the touch point lies inside the map view; bounds are cached after the first lookup.
    @Override
    protected final boolean isInMapArea(float x, float y) {
        // In search mode every point counts as outside the map.
        if(inSearchMode) {
            return false;
        }
        int position[] = new int[2];
        int height;
        int width;
        // Cached values are used only when the size is positive and the origin non-negative; a
        // lookup before layout that yields width 0 is stored but repeated on the next call.
        if(viewHolder.mapHeight > 0 && viewHolder.mapWidth > 0 && viewHolder.mapX >= 0 && viewHolder.mapY >= 0) {
            width = viewHolder.mapWidth;
            height = viewHolder.mapHeight;
            position[0] = viewHolder.mapX;
            position[1] = viewHolder.mapY;
        } else {
            viewHolder.mapView.getLocationInWindow(position);
            width = viewHolder.mapView.getWidth();
            height = viewHolder.mapView.getHeight();
            viewHolder.mapWidth = width;
            viewHolder.mapHeight = height;
            viewHolder.mapX = position[0];
            viewHolder.mapY = position[1];
        }
        // Left and top edges are exclusive, right and bottom are inclusive. With x 10 and width
        // 100, x from 10.1 up to 110 counts as inside.
        if(x <= width + position[0] && x > position[0] && y <= height + position[1] && y > position[1])
            return true;
        return false;
    }

    @Override
    protected final void createViewHolder() {
        mapViewHolder = new PoiViewHolder(this);
    }

    @Override
    protected final int getDefaultNameResId() {
        return StringIds.default_poi_name;
    }

    final void requestPois() {
        try {
            NetSceneGetPoiListProxy netscenegetpoilistproxy = new NetSceneGetPoiListProxy(remoteCallback, sceneCallback);
            // Any nonzero type is sent as 1, zero as 0.
            int poiType = type != 0 ? 1 : 0;
            // This sends 1 with an empty keyword, while searchPois sends 0 with the typed text.
            // A failed call ends like a failed answer: the loading view hides.
            netscenegetpoilistproxy.REMOTE_CALL("handleInRemoteProcess", 1, currentLocation.latitude, currentLocation.longitude, poiType, thumbnailData, "");
        } catch(Exception exception) {
            Log.d(TAG, exception.toString());
            sceneCallback.onSceneEnd(2, -1, exception.toString(), new NetSceneGetPoiList(1, currentLocation.latitude, currentLocation.longitude, type, thumbnailData, ""));
        }
    }

    final void searchPois() {
        try {
            NetSceneGetPoiListProxy netscenegetpoilistproxy = new NetSceneGetPoiListProxy(remoteCallback, sceneCallback);
            int poiType = type != 0 ? 1 : 0;
            // Sends imageData rather than thumbnailData, with the search bar text as it is at call
            // time.
            netscenegetpoilistproxy.REMOTE_CALL("handleInRemoteProcess", 0, currentLocation.latitude, currentLocation.longitude, poiType, imageData, viewHolder.searchBar.getSearchText());
        } catch(Exception exception) {
            Log.e(TAG, exception.toString());
            // A failure is reported through sceneCallback with a scene built from the same
            // arguments, its first argument 0 matching the search call.
            sceneCallback.onSceneEnd(2, -1, exception.toString(), new NetSceneGetPoiList(0, currentLocation.latitude, currentLocation.longitude, type, imageData, viewHolder.searchBar.getSearchText()));
        }
    }

    protected final void enterSearchMode() {
        Log.d(TAG, "enter serch mode");
        // The flag makes repeat calls do nothing, so the listeners below are attached once per
        // entry into search mode.
        if(!inSearchMode) {
            inSearchMode = true;
            viewHolder.searchBar.setSearchMode(true);
            viewHolder.searchBar.setCancelVisible(true);
            // The result list and adapter are kept between searches; only the items are cleared.
            if(searchResults == null)
                searchResults = new LinkedList();
            else
                searchResults.clear();
            if(searchResultAdapter == null)
                searchResultAdapter = new SearchResultAdapter(this, searchResults);
            shouldReset = true;
            viewHolder.searchListView.showLoadMore();
            viewHolder.searchListView.setAdapter(searchResultAdapter);
            viewHolder.searchListView.setEmptyView(viewHolder.searchEmptyView);
            viewHolder.searchListView.setOnLoadMoreListener(new SearchModeListener(this));
            viewHolder.searchListView.setOnItemClickListener(new SearchItemClickListener(this));
            // 0 is View.VISIBLE; exitSearchMode hides the list again with 8, View.GONE.
            viewHolder.searchListView.setVisibility(0);
        }
    }

    protected final void exitSearchMode(PoiSearchResult poisearchresult) {
        Log.d(TAG, "exit search mode");
        if(inSearchMode) {
            inSearchMode = false;
            viewHolder.searchTipLayout.setVisibility(8);
            viewHolder.searchEmptyView.setVisibility(8);
            viewHolder.searchBar.setSearchMode(false);
            viewHolder.searchBar.clearInput();
            viewHolder.mapView.requestFocus();
            // The soft keyboard is hidden only when the search bar has a window token.
            View searchBarView = viewHolder.searchBar;
            if(searchBarView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService("input_method");
                if(inputMethodManager != null) {
                    IBinder windowToken = searchBarView.getWindowToken();
                    if(windowToken != null)
                        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                }
            }
            viewHolder.searchListView.setVisibility(8);
            // A null result only leaves search mode. A chosen result becomes the new
            // currentLocation and rebuilds the list around it with the first entry flagged as from
            // search, so onAddressResolved will not overwrite its address.
            if(poisearchresult != null) {
                currentLocation.address = poisearchresult.address;
                currentLocation.poiName = poisearchresult.name;
                currentLocation.latitude = poisearchresult.latitude;
                currentLocation.longitude = poisearchresult.longitude;
                currentLocation.poiTypeId = poisearchresult.typeId;
                currentLocation.update().markSearched();
                refreshPoi(false, true);
                // The search marker overlay is created once and afterwards only moved to each new
                // result.
                if(viewHolder.searchPointOverlay == null) {
                    viewHolder.searchPoint = new GeoPointHolder(PoiUtils.toGeoPoint(currentLocation));
                    viewHolder.searchPointOverlay = new LocationOverlay(getResources().getDrawable(DrawableIds.search_point_marker), viewHolder.searchPoint);
                    viewHolder.mapView.getOverlays().add(viewHolder.searchPointOverlay);
                }
                viewHolder.searchPointOverlay.setPosition(currentLocation.latitude, currentLocation.longitude);
                viewHolder.poiInfoView.setPoiName(currentLocation.poiName);
                viewHolder.poiInfoView.setText((new StringBuilder()).append(viewHolder.poiInfoView.getTitlePrefix()).append(currentLocation.address).toString());
                poiListAdapter.setSelection(0);
                poiListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * skipRequest true skips the network request. fromSearch marks the rebuilt first entry as
     * coming from search. The list always ends up with exactly one entry for currentLocation, and the
     * selection goes back to 0.
     */
    protected final void refreshPoi(boolean skipRequest, boolean fromSearch) {
        // Cleared so the next requestPois sends null for it.
        thumbnailData = null;
        shouldRefresh = true;
        poiItems.clear();
        PoiItem poiitem = new PoiItem();
        poiitem.address = currentLocation.address;
        String name;
        // A null or empty poiName falls back to the default name string.
        if(currentLocation.poiName != null && !currentLocation.poiName.equals(""))
            name = currentLocation.poiName;
        else
            name = getResources().getString(StringIds.default_poi_name);
        poiitem.name = name;
        poiitem.latitude = currentLocation.latitude;
        poiitem.longitude = currentLocation.longitude;
        poiitem.fromSearch = fromSearch;
        poiItems.add(poiitem);
        // On the first call from initView the adapter does not exist yet, so only the list is
        // filled; the adapter made right after wraps that same list.
        if(poiListAdapter != null) {
            if(!viewHolder.poiListView.isLoadMoreShown())
                viewHolder.poiListView.showLoadMore();
            poiListAdapter.setSelection(0);
            poiListAdapter.notifyDataSetChanged();
        }
        ((PoiViewHolder)mapViewHolder).loadingView.setVisibility(0);
        if(!skipRequest)
            requestPois();
    }

    @Override
    protected final void initExtraViews() {
    }

    @Override
    protected final void initView() {
        super.initView();
        Log.d(TAG, "step into initView in subclass");
        // The holder built in createViewHolder is cast once here; every other method reads it
        // through viewHolder.
        viewHolder = (PoiViewHolder)mapViewHolder;
        viewHolder.locateButton = (ImageButton)findViewById(ViewIds.locate_btn);
        headerView = (PoiHeaderView)findViewById(ViewIds.poi_header);
        viewHolder.poiListView = (MMLoadMoreListView)findViewById(ViewIds.poi_list);
        viewHolder.searchBar = (SearchBar)findViewById(ViewIds.search_bar);
        viewHolder.searchListView = (MMLoadMoreListView)findViewById(ViewIds.search_list);
        viewHolder.searchEmptyView = (TextView)findViewById(ViewIds.search_empty_tv);
        viewHolder.searchTipLayout = (RelativeLayout)findViewById(ViewIds.search_tip_layout);
        viewHolder.loadingView = findViewById(ViewIds.loading_view);
        viewHolder.poiInfoView.reset();
        // poiItems must exist before refreshPoi, which clears and fills it.
        if(poiItems == null)
            poiItems = new LinkedList();
        refreshPoi(true, false);
        poiListAdapter = new PoiListAdapter(this, poiItems);
        viewHolder.poiListView.showLoadMore();
        viewHolder.poiListView.setAdapter(poiListAdapter);
        viewHolder.poiListView.setOnLoadMoreListener(new LoadMoreListener(this));
        viewHolder.poiListView.setOnItemClickListener(new PoiItemClickListener(this));
        viewHolder.searchBar.setHint(StringIds.search_hint);
        viewHolder.searchBar.setSearchListener(new SearchTextListener(this));
        viewHolder.searchBar.setSearchListener(new SearchFocusListener(this));
        // Stays disabled until onNewLocation receives a fix.
        viewHolder.locateButton.setEnabled(false);
        viewHolder.locateButton.setOnClickListener(new ImageButtonClickListener(this));
    }

    @Override
    public final boolean isPoiMode() {
        return true;
    }

    @Override
    public final void onLocationChanged(PoiLocation poilocation) {
        Log.d(TAG, "location changed!");
        updateLocationIcon(poilocation);
    }

    private void updateLocationIcon(PoiLocation poilocation) {
        // Picks the selected image when the given location matches the last device fix, and the
        // normal image otherwise.
        if(poilocation.isSameLocation(lastLocation))
            viewHolder.locateButton.setImageResource(DrawableIds.locate_selected);
        else
            viewHolder.locateButton.setImageResource(DrawableIds.locate_normal);
    }

    @Override
    public final void onNewLocation(double latitude, double longitude) {
        Log.e(TAG, "new location comes. lat: %f, lng: %f", latitude, longitude);
        // Every fix replaces only the coordinates of lastLocation and enables the locate and send
        // buttons; on the first fix needSaveLocation lets onAddressResolved add the address and
        // name.
        if(lastLocation == null)
            lastLocation = new PoiLocation(true);
        lastLocation.latitude = latitude;
        lastLocation.longitude = longitude;
        viewHolder.locateButton.setEnabled(true);
        viewHolder.locatingTip.setVisibility(8);
        viewHolder.sendButton.setEnabled(true);
        // Only the first fix moves currentLocation to the device position and centers the map;
        // refreshPoi(true, false) rebuilds the list without a request, and requestPois then sends
        // it.
        if(firstLocation) {
            locationReady = true;
            currentLocation.latitude = lastLocation.latitude;
            currentLocation.longitude = lastLocation.longitude;
            currentLocation.scale = MapScaleHelper.getDefaultScale(true);
            currentLocation.update().markLocated();
            mapController.centerOn(currentLocation);
            needSaveLocation = true;
            refreshPoi(true, false);
            requestPois();
            firstLocation = false;
        }
        // Called with currentLocation, not the new fix, so the icon shows selected only while the
        // map point matches the device position.
        updateLocationIcon(currentLocation);
    }

    @Override
    protected final String getActionText() {
        return getString(StringIds.action_text);
    }
}
