/*
 * Stores AppInfo rows keyed by field_appId and keeps an optional in-memory cache of them. get
 * reads through the cache only when asked to. save and update both evict the app from the cache
 * and send its id to listeners, so the next cached read goes back to the table.
 */
package com.norsatec.mm.pluginsdk.model.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.sdk.event.EventNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app infos in the account's database; listeners hear the id of each app that changed. */
public class AppInfoStorage extends EventNotifier {
    private static final String TABLE = "AppInfo";
    private final SQLiteDatabase db;
    private final Map<String, AppInfo> cache = new HashMap<>();

    public AppInfoStorage(SQLiteDatabase db) {
        this.db = db;
        // IF NOT EXISTS leaves an existing table unchanged, so a field added to AppInfo gets no
        // column there, and reading its rows then throws.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE + " (field_appId TEXT PRIMARY KEY");
        for (java.lang.reflect.Field field : AppInfo.COLUMNS) {
            if (!field.getName().equals("field_appId")) {
                sql.append(", ").append(field.getName()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
            }
        }
        db.execSQL(sql.append(")").toString());
    }

    public AppInfo get(String appId, boolean useCache) {
        AppInfo info = useCache ? cache.get(appId) : null;
        // A null id returns null with no query. An id with no row also returns null and is not
        // cached, so each miss queries again.
        if (info == null && appId != null) {
            try (Cursor cursor = db.query(TABLE, null, "field_appId = ?", new String[] {appId}, null, null, null)) {
                info = cursor.moveToFirst() ? AppInfo.fromCursor(cursor) : null;
            }
            if (info != null && useCache) {
                cache.put(appId, info);
            }
        }
        return info;
    }

    public List<AppInfo> getAll() {
        List<AppInfo> all = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                all.add(AppInfo.fromCursor(cursor));
            }
        }
        return all;
    }

    /** Inserts the app or replaces the stored one. */
    public void save(AppInfo info) {
        // Writes every column, replacing the whole stored row.
        db.insertWithOnConflict(TABLE, null, info.toValues(), SQLiteDatabase.CONFLICT_REPLACE);
        changed(info);
    }

    /** Writes the given columns (all when none are named) of a stored app. */
    public boolean update(AppInfo info, String[] columns) {
        // columns must not be null; an empty array writes all fields. Returns false, and notifies
        // no one, when no row has this id.
        boolean updated = db.update(TABLE, info.toValues(columns), "field_appId = ?", new String[] {info.field_appId}) > 0;
        if (updated) {
            changed(info);
        }
        return updated;
    }

    public void clearCache() {
        cache.clear();
    }

    private void changed(AppInfo info) {
        cache.remove(info.field_appId);
        notifyChange(info.field_appId);
    }
}
