/*
 * Reads and writes post rows in the SnsInfo SQLite table, which it creates when constructed. Every
 * write then sends the row's localId, as a string key, through the shared SnsChangeNotifier.
 * Listeners run synchronously on the writer's thread, after the database call returns. Single-row
 * lookups return the first match or null.
 */
package com.norsatec.mm.plugin.sns.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.plugin.sns.model.SnsChangeNotifier;

import java.util.ArrayList;
import java.util.List;

public class SnsInfoStorage {
    private final SQLiteDatabase db;
    private final SnsChangeNotifier notifier;

    public SnsInfoStorage(SQLiteDatabase db, SnsChangeNotifier notifier) {
        this.db = db;
        this.notifier = notifier;
        // IF NOT EXISTS lets SnsCore build a new storage for every database object without failing
        // on an existing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS SnsInfo (localId INTEGER PRIMARY KEY AUTOINCREMENT, snsId LONG, userName TEXT, "
                + "createTime INTEGER, likeFlag INTEGER, extFlag INTEGER, content BLOB, attrBuf BLOB, postBuf BLOB)");
    }

    public SnsInfo getByLocalId(int localId) {
        return query("localId=?", String.valueOf(localId));
    }

    public SnsInfo getBySnsId(long snsId) {
        // 0 means no server id, so no query runs and null is returned.
        return snsId == 0L ? null : query("snsId=?", String.valueOf(snsId));
    }

    public List<SnsInfo> getAll() {
        List<SnsInfo> list = new ArrayList<SnsInfo>();
        // Newest createTime first. Rows with the same createTime are ordered by the most recently
        // inserted.
        Cursor cursor = db.query("SnsInfo", null, null, null, null, null, "createTime DESC, localId DESC");
        while (cursor.moveToNext()) {
            list.add(SnsInfo.fromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    public int insert(SnsInfo info) {
        // db.insert returns -1 when the insert fails, and that value is then stored as the localId
        // and sent to listeners.
        info.field_localId = (int) db.insert("SnsInfo", null, info.toValues());
        notifier.notifyChange(String.valueOf(info.field_localId));
        return info.field_localId;
    }

    public boolean update(long snsId, SnsInfo info) {
        int rows = db.update("SnsInfo", info.toValues(), "snsId=?", new String[]{String.valueOf(snsId)});
        // Listeners are notified even when no row matched. The key is info's localId, not snsId,
        // so info must carry its localId.
        notifier.notifyChange(String.valueOf(info.field_localId));
        return rows > 0;
    }

    public void updateByLocalId(SnsInfo info) {
        // Matches on info.field_localId, so info must come from a query or an earlier insert.
        db.update("SnsInfo", info.toValues(), "localId=?", new String[]{String.valueOf(info.field_localId)});
        notifier.notifyChange(String.valueOf(info.field_localId));
    }

    public void delete(int localId) {
        db.delete("SnsInfo", "localId=?", new String[]{String.valueOf(localId)});
        // Listeners are sent the deleted localId; a later getByLocalId with it returns null.
        notifier.notifyChange(String.valueOf(localId));
    }

    private SnsInfo query(String where, String arg) {
        // Reads only the first row; if several rows share an snsId, the match is whichever one
        // SQLite returns first.
        Cursor cursor = db.query("SnsInfo", null, where, new String[]{arg}, null, null, null);
        SnsInfo info = cursor.moveToFirst() ? SnsInfo.fromCursor(cursor) : null;
        cursor.close();
        return info;
    }
}
