package com.norsatec.mm.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.sdk.event.EventNotifier;

/** The account's contacts by username; listeners hear the changed username. */
public final class ContactStorage extends EventNotifier {
    private final SQLiteDatabase db;

    public ContactStorage(SQLiteDatabase db) {
        this.db = db;
    }

    /** Null when the username is unknown. */
    public Contact getContact(String username) {
        try (Cursor cursor = db.query("contact", null, "username = ?", new String[] {username}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Contact contact = new Contact();
            contact.convertFrom(cursor);
            return contact;
        }
    }

    /** Inserts the contact or replaces the stored one of that username. */
    public void update(String username, Contact contact) {
        contact.field_username = username;
        db.replace("contact", null, contact.convertTo());
        notifyChange(username);
    }
}
