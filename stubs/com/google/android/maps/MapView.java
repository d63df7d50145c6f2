// Stand-in for Google Maps' MapView (no registry serves Google Maps): keeps its overlays, center and zoom,
// and a drag pans the center; no tiles are drawn.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    GeoPoint center = new GeoPoint(0, 0);
    int zoomLevel = 12;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // One tile of 256 pixels spans 360 degrees at zoom 0 and half as much at each level up.
            double microDegreesPerPixel = 360e6 / (256L << zoomLevel);
            // Latitude moves by the same amount per pixel at every latitude here, unlike Google
            // Maps' Mercator projection, where a pixel covers fewer degrees toward the poles.
            int latitude = (int) (center.getLatitudeE6() + (event.getY() - lastY) * microDegreesPerPixel);
            int longitude = (int) (center.getLongitudeE6() - (event.getX() - lastX) * microDegreesPerPixel);
            controller.setCenter(new GeoPoint(Math.max(-85000000, Math.min(85000000, latitude)), longitude));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
