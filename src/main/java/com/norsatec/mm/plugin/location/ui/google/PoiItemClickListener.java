/*
 * Handles a tap on the nearby-place list. It marks that row selected and redraws the list. It then
 * copies the place's coordinates, address, name and type into the shared currentLocation and
 * rewrites the info view. All the state it touches lives on the POIGGmapUI it was built with.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.view.View;
import android.widget.AdapterView;

import com.norsatec.mm.plugin.location.model.PoiItem;

/** Selects the tapped place and moves the map point there. */
final class PoiItemClickListener implements AdapterView.OnItemClickListener {
    private final POIGGmapUI ui;

    PoiItemClickListener(POIGGmapUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at or past the end of poiItems is ignored rather than indexing out of range.
        if (position >= ui.poiItems.size()) {
            return;
        }
        PoiItem item = (PoiItem) ui.poiItems.get(position);
        ui.poiListAdapter.setSelection(position);
        ui.poiListAdapter.notifyDataSetChanged();
        ui.currentLocation.latitude = item.latitude;
        ui.currentLocation.longitude = item.longitude;
        ui.currentLocation.address = item.address;
        ui.currentLocation.poiName = item.name;
        ui.currentLocation.poiTypeId = item.typeId;
        // update runs only after all five fields are set.
        ui.currentLocation.update();
        // The name is stored before getTitlePrefix is read on the next line, so the title shows
        // this place and not the previous one.
        ui.viewHolder.poiInfoView.setPoiName(item.name);
        ui.viewHolder.poiInfoView.setText(ui.viewHolder.poiInfoView.getTitlePrefix() + item.address);
    }
}
