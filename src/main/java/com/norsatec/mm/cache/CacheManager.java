package com.norsatec.mm.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the holders of in-memory caches when to drop them. */
public final class CacheManager {
    public interface CacheListener {
        void onCacheCleared();
    }

    private static final CacheManager INSTANCE = new CacheManager();
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void addListener(CacheListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        for (CacheListener listener : listeners) {
            listener.onCacheCleared();
        }
    }
}
