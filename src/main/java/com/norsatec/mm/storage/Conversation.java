/*
 * Maps one conversation row to public fields and back. convertFrom reads a cursor by column name,
 * and convertTo builds the ContentValues for a write. ConversationStorage queries "rowid"
 * alongside "*" because convertFrom demands that column, and it stores the id returned by each
 * replace in rowId. The CREATE statement keys the table by username, so there is one row per
 * username.
 */
package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;

/** A row of the conversation list; each field_ member is a column of the conversation table. */
public class Conversation {
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS conversation (username TEXT PRIMARY KEY,"
            + " content TEXT, conversationTime INTEGER, unReadCount INTEGER, status INTEGER, placedTop INTEGER)";

    /**
     * Package-private so that ConversationStorage.insert can set it from the replace result.
     */
    long rowId = -1L;
    public String field_username;
    public String field_content;
    public long field_conversationTime;
    public int field_unReadCount;
    public int field_status;
    /** 0 when not placed on top, else the time it was placed there. */
    public long field_placedTop;

    /** A conversation from a cursor over its columns and rowid. */
    public static Conversation from(Cursor c) {
        Conversation conversation = new Conversation();
        conversation.convertFrom(c);
        return conversation;
    }

    void convertFrom(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
        // cursor from a plain "*" query, which lacks rowid, fails here.
        rowId = c.getLong(c.getColumnIndexOrThrow("rowid"));
        field_username = c.getString(c.getColumnIndexOrThrow("username"));
        field_content = c.getString(c.getColumnIndexOrThrow("content"));
        field_conversationTime = c.getLong(c.getColumnIndexOrThrow("conversationTime"));
        field_unReadCount = c.getInt(c.getColumnIndexOrThrow("unReadCount"));
        field_status = c.getInt(c.getColumnIndexOrThrow("status"));
        field_placedTop = c.getLong(c.getColumnIndexOrThrow("placedTop"));
    }

    /**
     * rowid is left out so the database picks it; a replace by username therefore stores a fresh
     * row rather than reusing rowId.
     */
    ContentValues convertTo() {
        ContentValues v = new ContentValues();
        v.put("username", field_username);
        v.put("content", field_content);
        v.put("conversationTime", field_conversationTime);
        v.put("unReadCount", field_unReadCount);
        v.put("status", field_status);
        v.put("placedTop", field_placedTop);
        return v;
    }

    /** -1 until the conversation is stored. */
    public long getRowId() {
        return rowId;
    }

    public void setUsername(String username) {
        field_username = username;
    }

    public void setContent(String content) {
        field_content = content;
    }

    public void setConversationTime(long time) {
        field_conversationTime = time;
    }

    /**
     * Sets the count outright; NetSceneInit adds the old count itself before calling this.
     */
    public void setUnreadCount(int count) {
        field_unReadCount = count;
    }

    public void setStatus(int status) {
        field_status = status;
    }
}
