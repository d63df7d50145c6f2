/*
 * Mirrors the config table in an in-memory map. The constructor loads every row, reads come only
 * from the map, and set writes to both the map and the table before notifying listeners. Values
 * are stored by class name, so a reader gets back the same boxed type that was written, for the
 * five listed types.
 */
package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.sdk.event.EventNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * The account's settings by int key, each kept with its type (Integer, Long, Boolean, Float or
 * String); listeners hear the changed key as a string.
 */
public final class ConfigStorage extends EventNotifier {
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS config (id INTEGER PRIMARY KEY, type TEXT, value TEXT)";
    private final SQLiteDatabase db;
    /**
     * Guarded by this. After construction, get reads only from this map.
     */
    private final Map<Integer, Object> cache = new HashMap<>();

    public ConfigStorage(SQLiteDatabase db) {
        this.db = db;
        try (Cursor cursor = db.rawQuery("SELECT id, type, value FROM config", null)) {
            while (cursor.moveToNext()) {
                // The table is read only here, and each row is turned back into its boxed type.
                cache.put(cursor.getInt(0), parse(cursor.getString(1), cursor.getString(2)));
            }
        }
    }

    private static Object parse(String type, String value) {
        // Any class name not listed, including "String", falls to the default and yields the
        // stored text, so a Double would come back as a String.
        switch (type) {
            case "Integer":
                return Integer.valueOf(value);
            case "Long":
                return Long.valueOf(value);
            case "Boolean":
                return Boolean.valueOf(value);
            case "Float":
                return Float.valueOf(value);
            default:
                return value;
        }
    }

    public synchronized Object get(int key) {
        return cache.get(key);
    }

    public synchronized Object get(int key, Object defaultValue) {
        Object value = cache.get(key);
        // The map never holds null, because set removes the key instead, so null here always means
        // the key is absent.
        return value == null ? defaultValue : value;
    }

    /** A null value removes the key. */
    public void set(int key, Object value) {
        synchronized (this) {
            if (value == null) {
                cache.remove(key);
                db.delete("config", "id = ?", new String[] {String.valueOf(key)});
            } else {
                cache.put(key, value);
                ContentValues values = new ContentValues();
                values.put("id", key);
                // The simple class name is the type tag that parse switches on. set(5, 3L) stores
                // "Long" and "3", which read back as Long 3.
                values.put("type", value.getClass().getSimpleName());
                values.put("value", value.toString());
                // replace inserts or overwrites the row for this primary key, which keeps one row
                // per key.
                db.replace("config", null, values);
            }
        }
        // Listeners are told outside the lock, after both the map and the table are updated, with
        // the key as text such as "5".
        notifyChange(String.valueOf(key));
    }
}
