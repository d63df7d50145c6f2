/*
 * Callback interface that receives the name of the changed item as a string.
 */
package com.norsatec.mm.sdk.event;

/** Told when something named by a string changed (a config key, a storage, a download). */
public interface EventListener {
    void onNotifyChange(String event);
}
