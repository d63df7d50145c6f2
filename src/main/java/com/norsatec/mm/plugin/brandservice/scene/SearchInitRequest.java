/*
 * A scene of type 1071 whose response fills a static list shared by all instances. needsInit is
 * true when no list has been stored or the stored one is more than a day old. setResponse stores a
 * new list together with the current time. All three accessors lock the class, so the list and its
 * time always change together.
 */
package com.norsatec.mm.plugin.brandservice.scene;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.protocal.message.ProtocolItem;

import java.util.LinkedList;

/** Fetches the recommended biz accounts into a cache that is kept for a day. */
public class SearchInitRequest extends MMScene {
    public static final int TYPE = 1071;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; the 24L makes the whole product long.
     */
    private static final long CACHE_MILLIS = 24L * 60 * 60 * 1000;
    private static LinkedList<ProtocolItem> cachedList;
    private static long cacheTime;

    @Override
    public int getType() {
        return TYPE;
    }

    public static synchronized boolean needsInit() {
        return cachedList == null || System.currentTimeMillis() - cacheTime > CACHE_MILLIS;
    }

    public static synchronized LinkedList<ProtocolItem> getCachedList() {
        return cachedList;
    }

    public void setResponse(LinkedList<ProtocolItem> list) {
        synchronized (SearchInitRequest.class) {
            // Storing null makes needsInit true again.
            cachedList = list;
            cacheTime = System.currentTimeMillis();
        }
    }
}
