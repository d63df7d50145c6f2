/*
 * Sorts conversation usernames by their text: chat rooms by suffix, plugin entries by a fixed
 * list, folders by a leading @. Placing a conversation on top changes three things in order: the
 * conversation's place, the contact's type bit and, when sync is asked for, an oplog entry
 * carrying the new bits.
 */
package com.norsatec.mm.model;

import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.storage.Conversation;
import com.norsatec.mm.storage.OplogItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/** Tells the kinds of conversation usernames apart and places conversations on top. */
public final class ContactHelper {
    /** Conversations that a plugin keeps rather than a contact. */
    private static final List<String> PLUGIN_ENTRIES = Arrays.asList("masssendapp", "qmessage", "tmessage", "qqmail", "medianote");
    /** Oplog command that changes a contact's type bits. */
    public static final int CMD_MOD_CONTACT_TYPE = 2;

    private ContactHelper() {
    }

    public static boolean isChatRoom(String username) {
        // Only the suffix counts, so "team@chatroom" is a room and null is not.
        return username != null && username.endsWith("@chatroom");
    }

    public static boolean isPluginEntry(String username) {
        return PLUGIN_ENTRIES.contains(username);
    }

    public static boolean isBottleEntry(String username) {
        return "floatbottle".equals(username);
    }

    /** A folder gathers the conversations of one kind (such as @qqim) under one row. */
    public static boolean isFolderEntry(String username) {
        // Any name starting with @ counts, so "@qqim" is a folder, while a chat room is not
        // because its @ comes later.
        return username != null && username.startsWith("@");
    }

    public static boolean isQMessage(String username) {
        return "qmessage".equals(username);
    }

    public static boolean isTMessage(String username) {
        return "tmessage".equals(username);
    }

    public static boolean canPlaceTop(Conversation conversation) {
        // A row id of -1 marks a conversation not in storage, which can't be placed on top;
        // folders can't be placed either.
        return conversation.getRowId() != -1L && !isFolderEntry(conversation.field_username);
    }

    public static void placeTop(String username, boolean sync) {
        setPlacedTop(username, true, sync);
    }

    public static void unplaceTop(String username, boolean sync) {
        setPlacedTop(username, false, sync);
    }

    /** Sets the conversation's place and the contact's top bit; with sync the change goes in the oplog. */
    private static void setPlacedTop(String username, boolean top, boolean sync) {
        AccountStorage storage = AccountManager.getAccountStorage();
        // The conversation's place is set even when no contact row exists; only the contact bit
        // and the oplog entry are skipped then.
        storage.getConversationStorage().setPlacedTop(username, top);
        Contact contact = storage.getContactStorage().getContact(username);
        if (contact == null) {
            return;
        }
        // Only the TYPE_PLACED_TOP bit changes: with the bit written B, placing gives type | B and
        // undoing gives type & ~B, leaving the other bits as they were, so repeating either step
        // changes nothing more.
        contact.field_type = top ? contact.field_type | Contact.TYPE_PLACED_TOP : contact.field_type & ~Contact.TYPE_PLACED_TOP;
        storage.getContactStorage().update(username, contact);
        if (sync) {
            try {
                // The oplog gets the contact's whole type value, not only the changed bit.
                storage.getOplogStorage().add(new OplogItem(CMD_MOD_CONTACT_TYPE,
                        new JSONObject().put("userName", username).put("bitVal", contact.field_type)));
            } catch (JSONException e) {
                // Both keys are fixed text, so put is not expected to throw; the checked exception
                // is turned into an unchecked one.
                throw new IllegalStateException(e);
            }
        }
    }
}
