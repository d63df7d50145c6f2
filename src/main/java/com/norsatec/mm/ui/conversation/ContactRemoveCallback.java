/*
 * Adds nothing to TalkerRemoveCallback but its own type, passing MainUI through.
 */
package com.norsatec.mm.ui.conversation;

/** Ends a contact's message delete as TalkerRemoveCallback does a chat room's. */
class ContactRemoveCallback extends TalkerRemoveCallback {
    ContactRemoveCallback(MainUI ui) {
        super(ui);
    }
}
