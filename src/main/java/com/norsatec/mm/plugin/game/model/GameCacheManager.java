package com.norsatec.mm.plugin.game.model;

import android.content.Context;

import com.norsatec.mm.pluginsdk.PluginSdkManager;

import java.util.ArrayList;
import java.util.List;

/** Keeps the stored app infos cached while a game screen observes them. */
public final class GameCacheManager {
    private final List<Object> observers = new ArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }

    /** Drops the cached app infos so that the screen reads them again from storage. */
    public void reload(Context context) {
        PluginSdkManager.getInstance().getAppStorage().clearCache();
    }

    public void clearCache() {
        observers.clear();
        PluginSdkManager.getInstance().getAppStorage().clearCache();
    }
}
