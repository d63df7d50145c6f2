/*
 * Tests POIGGmapUI, the place picker reached from the launcher's location entry. Location
 * permission is granted, GPS fixes are fed through the shadow LocationManager, and reverse
 * geocoding is answered through the shadow of the activity's own geocoder. Assertions read the
 * view holder's buttons, map center, nearby-place list and search views, as well as the result
 * intent on send. Address lookups finish later than the fix, so waitFor polls with real sleeps
 * while draining the looper. start() sets ui, which every helper reads, so it must run first.
 */
package com.norsatec.mm.plugin.location.ui.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norsatec.mm.R;
import com.norsatec.mm.plugin.location.model.PoiItem;
import com.norsatec.mm.protocal.protobuf.PoiSearchResult;
import com.norsatec.mm.ui.LauncherUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class POIGGmapUITest {
    /**
     * Coordinates of the test fix. Map centers are E6 integers, so LAT becomes 48137200.
     */
    private static final double LAT = 48.1372;
    private static final double LNG = 11.5756;
    private POIGGmapUI ui;

    /** Starts the picker from the launcher's entry, with the geocoder answering the given address. */
    private POIGGmapUI start() {
        // Fine location is granted before the picker starts so the simulated fixes can reach it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LauncherUI launcher = Robolectric.buildActivity(LauncherUI.class).setup().get();
        // This row may hold non-button children, which are skipped, and the entry is matched by
        // the launcher_location string.
        ViewGroup entries = (ViewGroup) ((ViewGroup) launcher.findViewById(R.id.launcher_content)).getChildAt(0);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (!(entries.getChildAt(i) instanceof Button)) {
                continue;
            }
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals(launcher.getString(R.string.launcher_location))) {
                entry.performClick();
            }
        }
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ui = Robolectric.buildActivity(POIGGmapUI.class, intent).setup().visible().get();
        // The geocoder can only be answered after the activity exists, because it is the
        // activity's own field.
        answerAddress("1 Fix Street");
        return ui;
    }

    /**
     * Every later reverse lookup returns this single address until another answer replaces it.
     */
    private void answerAddress(String line) {
        Address address = new Address(Locale.ROOT);
        address.setAddressLine(0, line);
        shadowOf(ui.geocoder).setFromLocation(Collections.singletonList(address));
    }

    private void fix(double latitude, double longitude) {
        // Advances the main looper three seconds so delayed work from the previous step runs
        // before the fix, whose time fields are set to now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) ui.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times at 10 ms (about 5 s), draining the looper each round, then asserts so
     * a timeout fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private PoiItem item(int index) {
        return (PoiItem) ui.poiItems.get(index);
    }

    /**
     * Sends down, move and up events at the map center, 10 ms apart, shifted by dx and dy pixels,
     * to pan the map.
     */
    private void drag(float dx, float dy) {
        int[] at = new int[2];
        ui.viewHolder.mapView.getLocationInWindow(at);
        float x = at[0] + ui.viewHolder.mapView.getWidth() / 2f;
        float y = at[1] + ui.viewHolder.mapView.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        ui.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ui.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        ui.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private EditText searchInput() {
        // Child 0 of the search bar is the input; child 2 is the button that leaves search mode.
        return (EditText) ui.viewHolder.searchBar.getChildAt(0);
    }

    @Test
    public void firstFixCentersTheMapAndLoadsNearbyPlaces() throws Exception {
        start();
        // Locate and send stay disabled until the first fix arrives.
        assertFalse(ui.viewHolder.locateButton.isEnabled());
        assertFalse(ui.viewHolder.sendButton.isEnabled());

        fix(LAT, LNG);
        assertTrue(ui.viewHolder.locateButton.isEnabled());
        assertTrue(ui.viewHolder.sendButton.isEnabled());
        // The first fix centers the map (48.1372 × 1E6 = 48137200) and fills 11 entries: the own
        // fix at index 0, then places starting with "Central Station".
        assertEquals(48137200, ui.viewHolder.mapView.getMapCenter().getLatitudeE6());
        assertEquals(LAT, item(0).latitude, 0);
        assertEquals(11, ui.poiItems.size());
        assertEquals("Central Station", item(1).name);
        waitFor(() -> "1 Fix Street".equals(ui.lastLocation.address));
        // With the own fix selected, the info view stays empty and locate shows its selected
        // drawable.
        assertEquals("", ui.viewHolder.poiInfoView.getText().toString());
        assertEquals(R.drawable.locate_selected, shadowOf(ui.viewHolder.locateButton.getDrawable()).getCreatedFromResId());

        // A later fix updates only lastLocation. currentLocation and the list keep the first fix,
        // and locate switches to the normal drawable.
        fix(LAT + 0.01, LNG);
        assertEquals(LAT + 0.01, ui.lastLocation.latitude, 0);
        assertEquals(LAT, ui.currentLocation.latitude, 0);
        assertEquals(11, ui.poiItems.size());
        assertEquals(R.drawable.locate_normal, shadowOf(ui.viewHolder.locateButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedPlaceIsSentBack() {
        start();
        fix(LAT, LNG);
        // Picking row 2 selects it and recenters the map on it, rounded to E6. Send then returns
        // its fields and finishes with RESULT_OK; note the type key "KPoiTypeId" has a capital K.
        ui.viewHolder.poiListView.performItemClick(null, 2, 2);
        PoiItem picked = item(2);
        assertEquals(2, ui.poiListAdapter.getSelection());
        assertEquals(Math.round(picked.latitude * 1E6), ui.viewHolder.mapView.getMapCenter().getLatitudeE6());

        ui.viewHolder.sendButton.performClick();
        Intent result = shadowOf(ui).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        assertEquals(picked.latitude, result.getDoubleExtra("kLatitude", 0), 0);
        assertEquals(picked.longitude, result.getDoubleExtra("kLongitude", 0), 0);
        assertEquals(picked.address, result.getStringExtra("kAddress"));
        assertEquals(picked.name, result.getStringExtra("kPoiName"));
        assertEquals(picked.typeId, result.getStringExtra("KPoiTypeId"));
        assertTrue(ui.isFinishing());
    }

    @Test
    public void searchMovesThePointToTheChosenResult() {
        start();
        fix(LAT, LNG);
        // Focusing the input enters search mode. "zzz" shows the empty view, and "hotel" gives two
        // results.
        searchInput().requestFocus();
        assertTrue(ui.inSearchMode);
        searchInput().setText("zzz");
        idle();
        assertEquals(View.VISIBLE, ui.viewHolder.searchEmptyView.getVisibility());
        searchInput().setText("hotel");
        idle();
        assertEquals(2, ui.searchResults.size());
        assertEquals(View.GONE, ui.viewHolder.searchEmptyView.getVisibility());

        // Leaving search through the bar button keeps the fix as currentLocation.
        ui.viewHolder.searchBar.getChildAt(2).performClick();
        assertFalse(ui.inSearchMode);
        assertEquals(LAT, ui.currentLocation.latitude, 0);

        ui.viewHolder.poiListView.performItemClick(null, 2, 2);
        searchInput().requestFocus();
        searchInput().setText("hotel");
        idle();
        PoiSearchResult chosen = (PoiSearchResult) ui.searchResults.get(1);
        // Choosing result 1 leaves search mode and moves currentLocation there. Index 0 becomes a
        // fromSearch entry with the result's address, the search point overlay marks the spot, and
        // index 1 takes the result's name.
        ui.viewHolder.searchListView.performItemClick(null, 1, 1);
        idle();
        assertFalse(ui.inSearchMode);
        assertEquals(View.GONE, ui.viewHolder.searchListView.getVisibility());
        assertEquals(chosen.latitude, ui.currentLocation.latitude, 0);
        assertTrue(item(0).fromSearch);
        assertEquals(chosen.address, item(0).address);
        assertEquals(Math.round(chosen.latitude * 1E6), ui.viewHolder.searchPoint.point.getLatitudeE6());
        assertTrue(ui.viewHolder.mapView.getOverlays().contains(ui.viewHolder.searchPointOverlay));
        assertEquals(chosen.name, item(1).name);

        // Send returns the chosen result's name and type id.
        ui.viewHolder.sendButton.performClick();
        assertEquals(chosen.name, shadowOf(ui).getResultIntent().getStringExtra("kPoiName"));
        assertEquals(chosen.typeId, shadowOf(ui).getResultIntent().getStringExtra("KPoiTypeId"));
    }

    @Test
    public void locateSendsTheOwnFixWithoutAPlaceType() throws Exception {
        start();
        fix(LAT, LNG);
        waitFor(() -> ui.lastLocation.address != null);
        // After a place is picked, locate switches back to the own fix, so send carries LAT, the
        // geocoded address and no type id.
        ui.viewHolder.poiListView.performItemClick(null, 2, 2);
        ui.viewHolder.locateButton.performClick();
        ui.viewHolder.sendButton.performClick();
        Intent result = shadowOf(ui).getResultIntent();
        assertEquals(LAT, result.getDoubleExtra("kLatitude", 0), 0);
        assertEquals("1 Fix Street", result.getStringExtra("kAddress"));
        assertEquals(null, result.getStringExtra("KPoiTypeId"));
    }

    @Test
    public void addressFarFromTheSelectedEntryRefreshesThePlaces() throws Exception {
        start();
        fix(LAT, LNG);
        waitFor(() -> ui.lastLocation.address != null);
        // A 4 px drag stays near the selected entry, so entry 0 keeps LAT and only takes the new
        // address, which the info view also shows.
        answerAddress("2 Near Street");
        drag(4, 0);
        waitFor(() -> ui.viewHolder.poiInfoView.getText().toString().contains("2 Near Street"));
        assertEquals(LAT, item(0).latitude, 0);
        assertEquals("2 Near Street", item(0).address);

        // A 40 px vertical drag moves the center far enough that places reload around it: entry 0
        // sits at the new center south of LAT, with the new address and 11 entries again.
        answerAddress("3 Far Street");
        drag(0, -40);
        waitFor(() -> "3 Far Street".equals(item(0).address) && ui.poiItems.size() == 11);
        assertEquals(ui.currentLocation.latitude, item(0).latitude, 0);
        assertTrue(item(0).latitude < LAT);
    }

    @Test
    public void mapAreaIsTheMapViewOutsideSearchMode() {
        start();
        int[] at = new int[2];
        View map = ui.viewHolder.mapView;
        map.getLocationInWindow(at);
        // The map area includes the view's right and bottom edges but not one pixel below them,
        // and in search mode no point counts as map area.
        assertTrue(ui.isInMapArea(at[0] + 1, at[1] + 1));
        assertTrue(ui.isInMapArea(at[0] + map.getWidth(), at[1] + map.getHeight()));
        assertFalse(ui.isInMapArea(at[0] + 1, at[1] + map.getHeight() + 1));
        ui.enterSearchMode();
        assertFalse(ui.isInMapArea(at[0] + 1, at[1] + 1));
    }
}
