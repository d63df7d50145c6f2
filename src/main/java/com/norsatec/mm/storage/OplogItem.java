/*
 * Holds one pending oplog entry: its command id, its body as text, and the id that OplogStorage
 * assigns.
 */
package com.norsatec.mm.storage;

/** A change made on this device that the next sync sends to the server: a command id and its body. */
public class OplogItem {
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS oplog (id INTEGER PRIMARY KEY AUTOINCREMENT, cmdId INTEGER, buffer TEXT)";

    public long field_id;
    public int field_cmdId;
    public String field_buffer;

    /** The body is kept as its text form. */
    public OplogItem(int cmdId, Object body) {
        field_cmdId = cmdId;
        // A null body becomes the text "null". Text read back by OplogStorage.getAll passes
        // through unchanged.
        field_buffer = String.valueOf(body);
    }
}
