package com.norsatec.mm.plugin.emoji.model;

import com.norsatec.mm.protocal.proto.EmojiGroupItem;

import java.util.ArrayList;
import java.util.List;

/** A page of packs: its items, their count, and how many the server holds in all. */
public class EmojiGroupInfo {
    private List<EmojiGroupItem> items = new ArrayList<>();
    private int count;
    private int totalCount;

    public List<EmojiGroupItem> getItems() {
        return items;
    }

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
}
