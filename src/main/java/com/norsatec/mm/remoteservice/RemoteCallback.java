/*
 * Holds a client reference until release clears it. After that, isConnected reports false, and
 * release may be called any number of times.
 */
package com.norsatec.mm.remoteservice;

/** A client's link to the service that runs its remote calls; once released, answers no longer reach it. */
public class RemoteCallback {
    private Object client;

    public RemoteCallback(Object client) {
        this.client = client;
    }

    public boolean isConnected() {
        return client != null;
    }

    public void release() {
        client = null;
    }
}
