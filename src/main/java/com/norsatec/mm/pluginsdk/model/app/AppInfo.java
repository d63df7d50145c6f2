/*
 * Maps itself to and from database rows by reflection over its public fields, whose names are the
 * column names. Every field must be an int or a String, because toValues and fromCursor handle
 * only those two types. AppInfoStorage builds its table from the same field list.
 */
package com.norsatec.mm.pluginsdk.model.app;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/** An app or game the server knows; each public field is a column of its table. */
public class AppInfo {
    public String field_appId;
    public String field_appName;
    public String field_packageName;
    public String field_appDiscription;
    public String snsDesc;
    public String screenshotUrls;
    public int isNew;
    public int downloadFlag;
    public String downloadUrl;
    public String downloadMd5;
    public String gpDownloadUrl;
    public String preemptiveUrl;
    public String tmAssistDownloadUrl;
    public String tmAssistDownloadMd5;
    public String tmAssistDownloadExtInfo;

    /**
     * Read once. getFields returns public fields in no guaranteed order, so column order follows
     * no rule.
     */
    static final Field[] COLUMNS = AppInfo.class.getFields();

    public ContentValues toValues(String... columns) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : COLUMNS) {
                // With no names, every field is written; otherwise only the named fields are, so
                // toValues("field_appName") yields a single value.
                if (columns.length == 0 || java.util.Arrays.asList(columns).contains(field.getName())) {
                    Object value = field.get(this);
                    if (value instanceof Integer) {
                        values.put(field.getName(), (Integer) value);
                    } else {
                        // Every non-int field is read as a String; a field of any other type would
                        // throw ClassCastException here.
                        values.put(field.getName(), (String) value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static AppInfo fromCursor(Cursor cursor) {
        AppInfo info = new AppInfo();
        try {
            for (Field field : COLUMNS) {
                // Throws IllegalArgumentException when the cursor lacks a field's column, so
                // queries must return every field.
                int index = cursor.getColumnIndexOrThrow(field.getName());
                field.set(info, field.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    @Override
    public boolean equals(Object other) {
        // Only the appId decides equality and hash, so two infos with the same id match whatever
        // their other fields hold.
        return other instanceof AppInfo && String.valueOf(field_appId).equals(((AppInfo) other).field_appId);
    }

    @Override
    public int hashCode() {
        return String.valueOf(field_appId).hashCode();
    }
}
