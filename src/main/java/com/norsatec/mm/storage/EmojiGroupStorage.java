/*
 * Manages the emoji_group table and creates it on construction. Deleting a pack also removes its
 * emoji through EmojiStorage. Lists are read in sort order, then rowid, and saveOrder rewrites
 * sort from a list's positions. Adding or renaming notifies with the product id, while deleting
 * and reordering notify with the fixed words "delete_group" and "sort_group".
 */
package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.sdk.event.EventNotifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The downloaded packs in the user's order; a deletion is told as "delete_group". */
public final class EmojiGroupStorage extends EventNotifier {
    private final SQLiteDatabase db;
    private final EmojiStorage emojiStorage;

    public EmojiGroupStorage(SQLiteDatabase db, EmojiStorage emojiStorage) {
        this.db = db;
        this.emojiStorage = emojiStorage;
        // The table is created here so that reads work on a fresh database; IF NOT EXISTS makes
        // repeat construction harmless.
        db.execSQL(EmojiGroupRecord.CREATE);
    }

    public ArrayList<EmojiGroupRecord> getGroupList() {
        ArrayList<EmojiGroupRecord> list = new ArrayList<>();
        try (Cursor cursor = db.query("emoji_group", null, null, null, null, null, "sort, rowid")) {
            while (cursor.moveToNext()) {
                EmojiGroupRecord record = new EmojiGroupRecord();
                // Columns are read by position, which matches the CREATE order because the query
                // asks for all columns.
                record.field_productId = cursor.getString(0);
                record.field_packName = cursor.getString(1);
                record.field_iconUrl = cursor.getString(2);
                record.field_sort = cursor.getInt(3);
                list.add(record);
            }
        }
        return list;
    }

    /** The packs by product id, in the user's order. */
    public LinkedHashMap<String, EmojiGroupRecord> getGroupMap() {
        LinkedHashMap<String, EmojiGroupRecord> map = new LinkedHashMap<>();
        for (EmojiGroupRecord record : getGroupList()) {
            // productId is the primary key, so no entry overwrites another, and the map keeps
            // getGroupList's order.
            map.put(record.getProductId(), record);
        }
        return map;
    }

    public boolean hasGroup(String productId) {
        try (Cursor cursor = db.query("emoji_group", null, "productId = ?", new String[] {productId}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /** Adds a pack at the end of the list, or renames it when it is there. */
    public void insertPack(String productId, String packName) {
        ContentValues values = new ContentValues();
        values.put("packName", packName);
        // A rename is tried first. Only when no row matched is the pack inserted, with an empty
        // icon URL and sort equal to the current count. For example, with packs at 0, 1 and 2 the
        // new one gets 3 and lists last.
        if (db.update("emoji_group", values, "productId = ?", new String[] {productId}) == 0) {
            values.put("productId", productId);
            values.put("iconUrl", "");
            values.put("sort", getGroupList().size());
            db.insert("emoji_group", null, values);
        }
        // Listeners hear the product id whether the pack was renamed or added.
        notifyChange(productId);
    }

    public void deleteGroup(String productId) {
        db.delete("emoji_group", "productId = ?", new String[] {productId});
        // EmojiStorage notifies its own listeners with the product id; this storage's listeners
        // hear only "delete_group".
        emojiStorage.deleteByProductId(productId);
        notifyChange("delete_group");
    }

    /** Stores the list's order as the packs' order. */
    public void saveOrder(List<EmojiGroupRecord> groups) {
        // Packs missing from the list keep their old sort value, so they may tie with listed packs
        // and then fall back to rowid order.
        for (int i = 0; i < groups.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("sort", i);
            db.update("emoji_group", values, "productId = ?", new String[] {groups.get(i).getProductId()});
        }
        notifyChange("sort_group");
    }
}
