package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.sdk.event.EventNotifier;

import java.util.ArrayList;
import java.util.List;

/** The emoji table; its listeners hear the key of each emoji changed. */
public final class EmojiStorage extends EventNotifier {
    private final SQLiteDatabase db;

    public EmojiStorage(SQLiteDatabase db) {
        this.db = db;
        db.execSQL(EmojiInfo.CREATE);
    }

    public void insertEmoji(String key, String productId, int group, int type, int size, String url) {
        ContentValues values = new ContentValues();
        values.put("md5", key);
        values.put("productId", productId);
        values.put("groupId", group);
        values.put("type", type);
        values.put("size", size);
        values.put("url", url);
        db.insertWithOnConflict("emoji_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(key);
    }

    public void insertPackEmoji(String key, String productId) {
        insertEmoji(key, productId, 0, EmojiInfo.TYPE_STATIC, 0, "");
    }

    public void updateEmoji(EmojiInfo info) {
        insertEmoji(info.field_md5, info.field_productId, info.field_groupId, info.field_type, info.field_size, info.field_url);
    }

    public EmojiInfo getByKey(String key) {
        List<EmojiInfo> list = query("md5 = ?", key);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<EmojiInfo> getByGroup(int group) {
        return query("groupId = ?", String.valueOf(group));
    }

    public int countByGroup(int group) {
        return getByGroup(group).size();
    }

    public void deleteByKey(String key) {
        db.delete("emoji_info", "md5 = ?", new String[] {key});
        notifyChange(key);
    }

    public void deleteByKeys(List<String> keys) {
        for (String key : keys) {
            deleteByKey(key);
        }
    }

    void deleteByProductId(String productId) {
        db.delete("emoji_info", "productId = ?", new String[] {productId});
        notifyChange(productId);
    }

    private List<EmojiInfo> query(String where, String arg) {
        List<EmojiInfo> list = new ArrayList<>();
        try (Cursor cursor = db.query("emoji_info", null, where, new String[] {arg}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                EmojiInfo info = new EmojiInfo();
                info.field_md5 = cursor.getString(0);
                info.field_productId = cursor.getString(1);
                info.field_groupId = cursor.getInt(2);
                info.field_type = cursor.getInt(3);
                info.field_size = cursor.getInt(4);
                info.field_url = cursor.getString(5);
                list.add(info);
            }
        }
        return list;
    }
}
