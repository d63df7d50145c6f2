/*
 * Looks up the map screen's views once from the activity, so it must be built after the content
 * view is set; otherwise findViewById returns null and the fields stay null.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.app.Activity;
import android.view.View;

import com.google.android.maps.MapView;
import com.norsatec.mm.ViewIds;

/** The views of the map screen. */
public class MapViewHolder {
    public MapView mapView;
    public PoiInfoView poiInfoView;
    public View locatingTip;
    /**
     * Not looked up here; GGSendUI sets it to the option button it creates.
     */
    public View sendButton;

    public MapViewHolder(Activity activity) {
        mapView = (MapView) activity.findViewById(ViewIds.poi_map_view);
        poiInfoView = (PoiInfoView) activity.findViewById(ViewIds.poi_info_view);
        locatingTip = activity.findViewById(ViewIds.poi_locating_tip);
    }
}
