/*
 * Static access point for the game center's shared objects. The scene registry is created on first
 * request under the class lock. The cache manager and data notifier are built once when the class
 * loads and are the same instances for every caller.
 */
package com.norsatec.mm.plugin.game.model;

import com.norsatec.mm.pluginsdk.model.app.AppSceneRegistry;

/** The game center's shared parts: its scene registry, app-info cache and data notifier. */
public final class GameManager {
    private static AppSceneRegistry sceneRegistry;
    private static final GameCacheManager CACHE_MANAGER = new GameCacheManager();
    private static final GameDataNotifier DATA_NOTIFIER = new GameDataNotifier();

    private GameManager() {
    }

    public static synchronized AppSceneRegistry getSceneRegistry() {
        if (sceneRegistry == null) {
            sceneRegistry = new AppSceneRegistry();
        }
        return sceneRegistry;
    }

    public static GameCacheManager getCacheManager() {
        return CACHE_MANAGER;
    }

    public static GameDataNotifier getDataNotifier() {
        return DATA_NOTIFIER;
    }
}
