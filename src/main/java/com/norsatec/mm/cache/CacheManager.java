/*
 * Every registered listener's onCacheCleared runs on the thread that calls clear, one after
 * another; the manager itself holds no cache, only the listener list.
 */
package com.norsatec.mm.cache;

import com.norsatec.mm.sdk.event.ListenerList;

/** Tells the holders of in-memory caches when to drop them. */
public final class CacheManager extends ListenerList<CacheManager.CacheListener> {
    public interface CacheListener {
        void onCacheCleared();
    }

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        for (CacheListener listener : getListeners()) {
            listener.onCacheCleared();
        }
    }
}
