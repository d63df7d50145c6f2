/*
 * Inserts, reads and deletes rows of the message table. Nothing here notifies listeners, so
 * ConversationStorage.deleteWithMessages relies on its own notification.
 */
package com.norsatec.mm.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The account's messages. */
public final class MsgInfoStorage {
    private final SQLiteDatabase db;

    public MsgInfoStorage(SQLiteDatabase db) {
        this.db = db;
    }

    public long insert(MsgInfo msg) {
        // On failure insert returns -1, and that -1 is then both stored and returned.
        msg.field_msgId = db.insert("message", null, msg.convertTo());
        return msg.field_msgId;
    }

    /** The talker's newest message; an empty one (seq 0) when there is none. */
    public MsgInfo getLastMsg(String talker) {
        MsgInfo msg = new MsgInfo();
        try (Cursor cursor = db.query("message", null, "talker = ?", new String[] {talker}, null, null,
                "createTime DESC, msgId DESC", "1")) {
            if (cursor.moveToFirst()) {
                msg.convertFrom(cursor);
            }
        }
        return msg;
    }

    public int deleteByTalker(String talker) {
        return db.delete("message", "talker = ?", new String[] {talker});
    }

    /** Deletes the messages of every talker whose name ends with the suffix. */
    public int deleteByTalkerSuffix(String suffix) {
        // The leading "%" makes this an ends-with match; e.g. suffix "@x" matches "a@x". A % or _
        // inside the suffix also acts as a wildcard.
        return db.delete("message", "talker LIKE ?", new String[] {"%" + suffix});
    }
}
