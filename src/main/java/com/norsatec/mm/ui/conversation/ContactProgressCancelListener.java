/*
 * Adds nothing to ProgressCancelListener but its own type, passing MainUI straight through.
 */
package com.norsatec.mm.ui.conversation;

/** Cancels a contact's message delete as ProgressCancelListener does a chat room's. */
class ContactProgressCancelListener extends ProgressCancelListener {
    ContactProgressCancelListener(MainUI ui) {
        super(ui);
    }
}
