/*
 * Holds the store's first page of pack items and banners in memory. Every read and write goes
 * through copies under the object's lock.
 */
package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.protocal.proto.EmojiBannerInfo;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** The store's last first page, shown before the server answers. */
public class EmojiStoreCache {
    private List<EmojiGroupItem> groupItems = new ArrayList<>();
    private List<EmojiBannerInfo> banners = new LinkedList<>();

    /**
     * Returns a copy, so callers may change the list without touching the cache.
     */
    public synchronized List<EmojiGroupItem> getCachedGroupItems() {
        return new ArrayList<>(groupItems);
    }

    public synchronized List<EmojiBannerInfo> getCachedBanners() {
        return new LinkedList<>(banners);
    }

    /**
     * The items must not be null, since the ArrayList copy constructor rejects null. Null banners
     * are stored as an empty list.
     */
    public synchronized void saveCache(List<EmojiGroupItem> items, List<EmojiBannerInfo> banners) {
        groupItems = new ArrayList<>(items);
        this.banners = banners == null ? new LinkedList<EmojiBannerInfo>() : new LinkedList<>(banners);
    }
}
