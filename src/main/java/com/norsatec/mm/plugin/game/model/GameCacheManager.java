/*
 * Counts observers in a list and clears the app storage's cache when the last one leaves. reload
 * clears the cache at once, whatever the count.
 */
package com.norsatec.mm.plugin.game.model;

import android.content.Context;

import com.norsatec.mm.pluginsdk.PluginSdkManager;

import java.util.ArrayList;
import java.util.List;

/** Keeps the stored app infos cached while game screens observe them; the cache goes with the last one. */
public final class GameCacheManager {
    private final List<Object> observers = new ArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }

    /** Drops the cached app infos so that the screen reads them again from storage. */
    public void reload(Context context) {
        PluginSdkManager.getInstance().getAppStorage().clearCache();
    }

    /** Called as an observer leaves. */
    public void clearCache(Object observer) {
        // List.remove drops one occurrence, so an observer added twice must leave twice. Removing
        // an unknown observer still clears the cache if the list is empty.
        observers.remove(observer);
        if (observers.isEmpty()) {
            PluginSdkManager.getInstance().getAppStorage().clearCache();
        }
    }
}
