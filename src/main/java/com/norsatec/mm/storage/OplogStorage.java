/*
 * Appends, lists and deletes oplog rows. Ids come from AUTOINCREMENT, so ordering by id gives
 * oldest first. NetSceneInit deletes exactly the items it listed before sending.
 */
package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The changes waiting for the next sync, oldest first. */
public final class OplogStorage {
    private final SQLiteDatabase db;

    public OplogStorage(SQLiteDatabase db) {
        this.db = db;
    }

    public void add(OplogItem item) {
        ContentValues values = new ContentValues();
        values.put("cmdId", item.field_cmdId);
        values.put("buffer", item.field_buffer);
        // The new id, or -1 on failure, is written back so that a later delete finds the row.
        item.field_id = db.insert("oplog", null, values);
    }

    public List<OplogItem> getAll() {
        List<OplogItem> items = new ArrayList<>();
        try (Cursor cursor = db.query("oplog", null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Positions 0, 1 and 2 are id, cmdId and buffer, in CREATE order.
                OplogItem item = new OplogItem(cursor.getInt(1), cursor.getString(2));
                item.field_id = cursor.getLong(0);
                items.add(item);
            }
        }
        return items;
    }

    public void delete(OplogItem item) {
        db.delete("oplog", "id = ?", new String[] {String.valueOf(item.field_id)});
    }
}
