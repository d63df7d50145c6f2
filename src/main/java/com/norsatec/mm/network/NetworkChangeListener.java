/*
 * NetworkManager.checkState calls this with a STATE_ constant each time the state it computes
 * changes.
 */
package com.norsatec.mm.network;

public interface NetworkChangeListener {
    void onNetworkChange(int state);
}
