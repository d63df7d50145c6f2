/*
 * Keeps the conversation table. For deletions that must also clear the history, it delegates to
 * MsgInfoStorage. Reads go through Conversation.from, with "rowid" always queried next to "*"
 * because Conversation.convertFrom needs it. Each change that touches a row notifies listeners
 * with the username; calls that touch nothing stay silent.
 */
package com.norsatec.mm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.sdk.event.EventNotifier;

/** The account's conversations by username; listeners hear the changed username. */
public final class ConversationStorage extends EventNotifier {
    private final SQLiteDatabase db;
    private final MsgInfoStorage msgInfoStorage;

    public ConversationStorage(SQLiteDatabase db, MsgInfoStorage msgInfoStorage) {
        this.db = db;
        this.msgInfoStorage = msgInfoStorage;
    }

    /** Null when there is no conversation with the username. */
    public Conversation get(String username) {
        try (Cursor cursor = db.query("conversation", new String[] {"rowid", "*"}, "username = ?", new String[] {username}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return Conversation.from(cursor);
        }
    }

    /** Inserts the conversation or replaces the stored one of that username. */
    public void insert(Conversation conversation) {
        // replace returns the new row's id, or -1 when the write fails, and that value becomes the
        // conversation's rowId. The notification is sent either way.
        conversation.rowId = db.replace("conversation", null, conversation.convertTo());
        notifyChange(conversation.field_username);
    }

    public void delete(String username) {
        // Listeners are told only when a row was actually removed.
        if (db.delete("conversation", "username = ?", new String[] {username}) > 0) {
            notifyChange(username);
        }
    }

    /** Drops the conversation and every message with the username. */
    public void deleteWithMessages(String username) {
        // Messages go first, so by the time listeners hear of the deletion the talker's messages
        // are already gone.
        msgInfoStorage.deleteByTalker(username);
        delete(username);
    }

    public boolean isPlacedTop(String username) {
        Conversation conversation = get(username);
        // A missing conversation counts as not placed on top.
        return conversation != null && conversation.field_placedTop != 0;
    }

    /** Placed on top (stamped with the time) or back in time order. */
    public void setPlacedTop(String username, boolean placedTop) {
        ContentValues values = new ContentValues();
        // The time stamp makes later pins sort first under getAll's placedTop DESC, and 0 sorts
        // below any stamp. Only an existing row is updated; no conversation is created.
        values.put("placedTop", placedTop ? System.currentTimeMillis() : 0L);
        if (db.update("conversation", values, "username = ?", new String[] {username}) > 0) {
            notifyChange(username);
        }
    }

    /**
     * The conversations in list order, those placed on top first, skipping the given usernames;
     * a cursor over the columns of Conversation with rowid.
     */
    public Cursor getAll(java.util.List<String> hiddenUsernames) {
        StringBuilder where = new StringBuilder();
        String[] args = hiddenUsernames == null ? new String[0] : hiddenUsernames.toArray(new String[0]);
        // For three hidden names the loop builds "username NOT IN (?, ?, ?" and the closing
        // parenthesis is appended below. An empty or null list gives no where clause, so every row
        // is returned.
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "username NOT IN (?" : ", ?");
        }
        // The caller owns the returned cursor and must close it. Among unpinned rows (placedTop
        // 0), the newest conversationTime comes first.
        return db.query("conversation", new String[] {"rowid", "*"}, args.length == 0 ? null : where.append(")").toString(),
                args, null, null, "placedTop DESC, conversationTime DESC");
    }
}
