package com.norsatec.mm.plugin.location.ui.google;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsatec.mm.ui.base.MMLoadMoreListView;
import com.norsatec.mm.ui.tools.SearchBar;

/** The views of the place picker; the map's bounds are cached once laid out. */
public class PoiViewHolder extends MapViewHolder {
    /**
     * Its location updates keep running until disableMyLocation is called on it.
     */
    public PoiOverlay myLocationOverlay;
    public ImageButton locateButton;
    public MMLoadMoreListView poiListView;
    public SearchBar searchBar;
    public MMLoadMoreListView searchListView;
    public TextView searchEmptyView;
    /**
     * Shown by the search listeners while the box is focused but empty, and hidden once a keyword
     * is typed.
     */
    public RelativeLayout searchTipLayout;
    /**
     * PoiSceneCallback hides this when the nearby-place request ends.
     */
    public View loadingView;
    public GeoPointHolder searchPoint;
    public LocationOverlay searchPointOverlay;
    public int mapWidth;
    public int mapHeight;
    public int mapX = -1;
    public int mapY = -1;

    public PoiViewHolder(Activity activity) {
        super(activity);
    }
}
