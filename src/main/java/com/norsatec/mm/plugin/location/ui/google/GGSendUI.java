/*
 * Abstract base of the map screens that return a chosen point. onCreate reads the map type, makes
 * the Geocoder and has the subclass build mapViewHolder. It then creates the controller and sets
 * up the title, the back button and a send button that starts disabled. A touch that ends on the
 * map moves currentLocation to the map's center and starts an address lookup on a worker thread,
 * whose answer is applied only if it still matches the point. Send puts the latitude, longitude
 * and address into the result and closes the screen.
 */
package com.norsatec.mm.plugin.location.ui.google;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.plugin.location.model.PoiLocation;
import com.norsatec.mm.ui.MMActivity;

/**
 * The map screen that sends a location: the map point is currentLocation; dragging the map moves it,
 * its address is looked up, and send returns it to the caller. Intent extra "map_view_type" gives type.
 */
public abstract class GGSendUI extends MMActivity {
    /**
     * The one point this screen edits and returns; it starts unlocated at 0,0 until something
     * moves it.
     */
    protected final PoiLocation currentLocation = new PoiLocation(false);
    protected MapViewHolder mapViewHolder;
    protected GGMapController mapController;
    protected int type;
    /**
     * Nothing in this class sets it to true, and until something does, dispatchTouchEvent ignores
     * drags on the map.
     */
    protected boolean locationReady = false;
    /**
     * Package-private so that AddressLookup can use it from its worker thread.
     */
    Geocoder geocoder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        type = getIntent().getIntExtra("map_view_type", 0);
        geocoder = new Geocoder(this);
        // Must run before the controller is made, because that reads mapViewHolder.mapView; if the
        // subclass leaves mapViewHolder null, the next line throws NullPointerException.
        createViewHolder();
        mapController = new GGMapController(this, mapViewHolder.mapView);
        // initView runs last because it stores the send button in mapViewHolder.
        initView();
    }

    protected abstract void createViewHolder();

    protected abstract void initExtraViews();

    protected abstract int getDefaultNameResId();

    protected abstract String getActionText();

    public abstract boolean isPoiMode();

    protected abstract boolean isInMapArea(float x, float y);

    @Override
    protected void initView() {
        setMMTitle(StringIds.location_title);
        setBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mapViewHolder.sendButton = setOptionButtonText(getActionText(), new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                fillResultIntent(intent);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Nothing in this class enables the button again, so subclasses decide when a point may be
        // sent.
        mapViewHolder.sendButton.setEnabled(false);
        initExtraViews();
    }

    protected void fillResultIntent(Intent intent) {
        intent.putExtra("kLatitude", currentLocation.latitude);
        intent.putExtra("kLongitude", currentLocation.longitude);
        // The address may still be null if no lookup has finished for this point.
        intent.putExtra("kAddress", currentLocation.address);
    }

    /** Looks up the address of a point off the main thread; onAddressResolved gets it. */
    void lookupAddress(double latitude, double longitude) {
        // Each call starts a new thread, so quick drags can have several lookups running at once;
        // the check in onAddressResolved keeps only the result for the current point.
        new Thread(new AddressLookup(this, latitude, longitude)).start();
    }

    /** The address is taken only while the point is still the map point. */
    protected void onAddressResolved(double latitude, double longitude, String address, String name) {
        // The doubles must match the requested point exactly, so a lookup started before the point
        // moved is dropped even if it arrives last.
        if (latitude == currentLocation.latitude && longitude == currentLocation.longitude) {
            currentLocation.address = address;
            // A missing feature name falls back to the subclass's default name string.
            currentLocation.poiName = name != null ? name : getString(getDefaultNameResId());
        }
    }

    /** A touch that ends on the map after a fix takes the map's center as the new point. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The views get the event first, so the map has already moved when its center is read.
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && locationReady && isInMapArea(event.getX(), event.getY())) {
            GeoPoint center = mapViewHolder.mapView.getMapCenter();
            // GeoPoint holds microdegrees, so 39904200 becomes 39.9042.
            double latitude = center.getLatitudeE6() / 1E6;
            double longitude = center.getLongitudeE6() / 1E6;
            // A tap that leaves the map where it was changes nothing and starts no lookup.
            if (latitude != currentLocation.latitude || longitude != currentLocation.longitude) {
                currentLocation.latitude = latitude;
                currentLocation.longitude = longitude;
                // The old place name and type do not belong to the new point, so they are cleared.
                currentLocation.poiName = null;
                currentLocation.poiTypeId = null;
                currentLocation.searched = false;
                // Listeners are told at once, before the lookup has found the new point's address.
                currentLocation.update();
                lookupAddress(latitude, longitude);
            }
        }
        return handled;
    }
}
