/*
 * Relays group storage changes to its own listeners. Every addListener call registers this manager
 * with the group storage, and each change then calls onFinishDownloadImage on every listener,
 * whatever the event was. It also builds the group list the panel shows and answers count and icon
 * queries by delegating to the emoji storages.
 */
package com.norsatec.mm.pluginsdk;

import android.graphics.Bitmap;

import com.norsatec.mm.plugin.emoji.model.EmojiLogic;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.storage.EmojiGroupRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.norsatec.mm.plugin.emoji.model.EmojiManager.getEmojiStorage;
import static com.norsatec.mm.plugin.emoji.model.EmojiManager.getGroupStorage;

/** The emoji storage as the smiley panel sees it; its listeners hear when the stored packs change. */
public final class EmojiManager implements EventListener {
    /**
     * A copy-on-write list, so notifying loops over a snapshot and listeners may add or remove
     * themselves during a notification.
     */
    private final List<EmojiEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a write from one thread is seen by readers on other threads.
     */
    private volatile boolean previewing;

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public void addListener(EmojiEventListener listener) {
        // Each listener is kept once, so it is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        getGroupStorage().addListener(this);
    }

    public void removeListener(EmojiEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onNotifyChange(String event) {
        for (EmojiEventListener listener : listeners) {
            listener.onFinishDownloadImage();
        }
    }

    /** The built-in and own groups, then the stored packs in the user's order. */
    public ArrayList<EmojiGroupRecord> getEmojiGroups() {
        ArrayList<EmojiGroupRecord> groups = new ArrayList<>();
        for (int id : new int[] {EmojiGroupRecord.BUILT_IN_GROUP_ID, EmojiGroupRecord.OWN_GROUP_ID}) {
            EmojiGroupRecord group = new EmojiGroupRecord();
            // These two records carry only their id as productId; every other field keeps its
            // default.
            group.field_productId = String.valueOf(id);
            groups.add(group);
        }
        groups.addAll(getGroupStorage().getGroupList());
        return groups;
    }

    public Bitmap getGroupIcon(String productId, int size, String url) {
        return EmojiLogic.getCoverBitmap(productId, size, url);
    }

    public void onGroupIconMissing(String productId) {
        Log.w("MicroMsg.EmojiManager", "no icon for group %s", productId);
    }

    public int getOwnEmojiCount() {
        return getEmojiStorage().countByGroup(EmojiGroupRecord.OWN_GROUP_ID);
    }

    public int getEmojiCount(String productId) {
        // Counts the records getByProductId returns for the pack.
        return getEmojiStorage().getByProductId(productId).size();
    }
}
