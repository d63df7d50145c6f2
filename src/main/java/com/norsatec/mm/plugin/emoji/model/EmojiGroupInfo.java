/*
 * Mutable holder for one response page of packs. It keeps the items and the page and server-wide
 * counts, plus the banner list, a header banner and a loaded count.
 */
package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.protocal.proto.EmojiBannerInfo;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** A page of packs: its items, their count, and how many the server holds in all. */
public class EmojiGroupInfo {
    private List<EmojiGroupItem> items = new ArrayList<>();
    private int count;
    private int totalCount;

    public List<EmojiGroupItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so addItems later appends to that same list.
     */
    public void setItems(List<EmojiGroupItem> items) {
        this.items = items;
    }

    public void addItems(List<EmojiGroupItem> more) {
        items.addAll(more);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private LinkedList<EmojiBannerInfo> banners = new LinkedList<>();
    private EmojiBannerInfo header;
    private int loadedCount;

    public List<EmojiBannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<EmojiBannerInfo> banners) {
        // Unlike setItems, copies the banners into a new LinkedList, so the caller's list is not
        // changed afterwards.
        this.banners = new LinkedList<>(banners);
    }

    public EmojiBannerInfo getHeader() {
        return header;
    }

    public void setHeaderBanner(EmojiBannerInfo header) {
        this.header = header;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }
}
