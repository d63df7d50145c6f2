/*
 * Works out a single network state on each call. It is no network when Android reports no
 * connected active network, connecting while Backend has no last answer yet, and otherwise a state
 * chosen by the last answer's errType. checkState compares the result with the state it last
 * reported and tells every listener only when the two differ. SceneQueue calls checkState after
 * each scene ends. lastState is the only thing kept between calls.
 */
package com.norsatec.mm.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norsatec.mm.sdk.event.ListenerList;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.stubs.Backend;

/**
 * The network state from Android's connectivity and how the server last answered; listeners hear
 * each change of it.
 */
public final class NetworkManager extends ListenerList<NetworkChangeListener> {
    public static final int STATE_NO_NETWORK = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_SERVER_FAILED = 3;
    public static final int STATE_CONNECTING = 4;
    public static final int STATE_SERVER_DOWN = 6;

    /**
     * -1 matches none of the STATE_ values, so the first checkState always notifies the listeners.
     */
    private int lastState = -1;

    public int getNetworkState() {
        NetworkInfo info = ((ConnectivityManager) PrefKeys.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NO_NETWORK;
        }
        Backend.Answer answer = Backend.getLastAnswer();
        if (answer == null) {
            return STATE_CONNECTING;
        }
        // errType 1 maps to STATE_SERVER_FAILED and 2 to STATE_SERVER_DOWN; any other value, 0
        // included, maps to STATE_CONNECTED.
        switch (answer.errType) {
            case 1:
                return STATE_SERVER_FAILED;
            case 2:
                return STATE_SERVER_DOWN;
            default:
                return STATE_CONNECTED;
        }
    }

    /** The server's address: the stand-in runs in this process. */
    public String getNetworkServerIp() {
        return "localhost";
    }

    /** Tells the listeners when the state differs from the one last told. */
    public void checkState() {
        int state = getNetworkState();
        if (state != lastState) {
            // Stored before the listeners run, so a listener that calls checkState again sees no
            // change and is not told twice.
            lastState = state;
            for (NetworkChangeListener listener : getListeners()) {
                listener.onNetworkChange(state);
            }
        }
    }
}
