/*
 * Reads and writes rows of the contact table through one SQLiteDatabase. Rows become Contact
 * objects through Contact.convertFrom, and Contact.convertTo turns them back into rows. Every list
 * goes through the private query helper, so lists always come out ordered by nickname. Only update
 * notifies listeners.
 */
package com.norsatec.mm.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsatec.mm.model.ContactHelper;
import com.norsatec.mm.sdk.event.EventNotifier;

import java.util.ArrayList;
import java.util.List;

/** The account's contacts by username; listeners hear the changed username. */
public final class ContactStorage extends EventNotifier {
    private final SQLiteDatabase db;

    public ContactStorage(SQLiteDatabase db) {
        this.db = db;
    }

    /** Null when the username is unknown. */
    public Contact getContact(String username) {
        // Only the first matching row is read. The try block closes the cursor on every path,
        // including the early null return.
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
        // The argument overwrites any username the contact carried, so the stored row and the
        // notification name the same username.
        contact.field_username = username;
        db.replace("contact", null, contact.convertTo());
        notifyChange(username);
    }

    /** The brand-service contacts of one service type, or of any for 0, by name. */
    public List<Contact> getBizContacts(int serviceType) {
        // Here 0 means every nonzero contactType, not type 0; people are type 0, as getPeople
        // shows. Any other value matches exactly, e.g. 3 gives "contactType = ?" bound to "3".
        return serviceType == 0 ? query("contactType != 0") : query("contactType = ?", String.valueOf(serviceType));
    }

    /** The contacts that are people: no brand service, chat room, folder or plugin entry; by name. */
    public List<Contact> getPeople() {
        List<Contact> people = new ArrayList<>();
        for (Contact contact : query("contactType = 0")) {
            String username = contact.field_username;
            // A type-0 contact is kept only when none of the four ContactHelper tests accepts its
            // username.
            if (!ContactHelper.isChatRoom(username) && !ContactHelper.isPluginEntry(username)
                    && !ContactHelper.isBottleEntry(username) && !ContactHelper.isFolderEntry(username)) {
                people.add(contact);
            }
        }
        return people;
    }

    private List<Contact> query(String where, String... args) {
        List<Contact> contacts = new ArrayList<>();
        // Null columns read every column, and the nickname ordering gives each list its order. The
        // args fill the where clause's placeholders in turn.
        try (Cursor cursor = db.query("contact", null, where, args, null, null, "nickname")) {
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.convertFrom(cursor);
                contacts.add(contact);
            }
        }
        return contacts;
    }
}
