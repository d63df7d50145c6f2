/*
 * Maps one message row. convertFrom reads every column by name and throws IllegalArgumentException
 * if one is missing. convertTo builds the values for an insert. msgId is left to AUTOINCREMENT,
 * and MsgInfoStorage.insert copies the new id back into field_msgId.
 */
package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;

/** A chat message; each field_ member is a column of the message table. */
public class MsgInfo {
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS message (msgId INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " msgSeq INTEGER, talker TEXT, content TEXT, createTime INTEGER, isSend INTEGER, type INTEGER)";

    public long field_msgId;
    public long field_msgSeq;
    public String field_talker;
    public String field_content;
    public long field_createTime;
    /**
     * Stored as an int flag; NetSceneInit uses 0 when the response lacks it.
     */
    public int field_isSend;
    public int field_type;

    void convertFrom(Cursor c) {
        field_msgId = c.getLong(c.getColumnIndexOrThrow("msgId"));
        field_msgSeq = c.getLong(c.getColumnIndexOrThrow("msgSeq"));
        field_talker = c.getString(c.getColumnIndexOrThrow("talker"));
        field_content = c.getString(c.getColumnIndexOrThrow("content"));
        field_createTime = c.getLong(c.getColumnIndexOrThrow("createTime"));
        field_isSend = c.getInt(c.getColumnIndexOrThrow("isSend"));
        field_type = c.getInt(c.getColumnIndexOrThrow("type"));
    }

    ContentValues convertTo() {
        // msgId is omitted so that each insert gets a fresh id; AUTOINCREMENT never reuses the id
        // of a deleted row.
        ContentValues v = new ContentValues();
        v.put("msgSeq", field_msgSeq);
        v.put("talker", field_talker);
        v.put("content", field_content);
        v.put("createTime", field_createTime);
        v.put("isSend", field_isSend);
        v.put("type", field_type);
        return v;
    }

    /** The server's sequence number of the message, 0 for none. */
    public long getMsgSeq() {
        return field_msgSeq;
    }
}
