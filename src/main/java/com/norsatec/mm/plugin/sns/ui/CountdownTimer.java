/*
 * Asks the network location provider for updates on the main looper and starts a countdown of
 * TIMEOUT_MS, and whichever comes first, a fix or the countdown's end, ends the wait through
 * close(). Only a fix reaches the CountdownListener, and a countdown that runs out ends the wait
 * with no callback. close() serves both paths and can also be called by the owner.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.sdk.platformtools.TimerHandler;

/** While open, waits for the device's location; it stops waiting when the countdown ends. */
final class CountdownTimer implements LocationListener, TimerHandler.CallBack {
    /**
     * Twenty seconds. After this no location is delivered.
     */
    private static final long TIMEOUT_MS = 20000L;
    private final CountdownListener listener;
    private final LocationManager manager;
    private final TimerHandler timer = new TimerHandler(this, false);

    CountdownTimer(CountdownListener listener, Context context) {
        this.listener = listener;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    void open() {
        try {
            // Minimum time and distance of zero, so the first fix is passed on as soon as the
            // provider has one.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
            // The timer starts only after the request succeeds, so a refused request leaves
            // neither updates nor a timer running.
            timer.startTimer(TIMEOUT_MS);
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing location permission or an absent network provider is only logged, and the
            // listener is never called.
            Log.e("MicroMsg.CountdownTimer", "no location: %s", e.getMessage());
        }
    }

    void close() {
        timer.stopTimer();
        manager.removeUpdates(this);
    }

    @Override
    public boolean onTimerExpired() {
        close();
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // close() runs before the callback, so a listener that calls open() again keeps its fresh
        // request and timer instead of having them removed afterwards.
        close();
        listener.onLocation(location);
    }
}
