/*
 * Runs the contact upload for a bound mobile once, when the main thread's message queue first runs
 * dry.
 */
package com.norsatec.mm.ui.conversation;

import android.os.MessageQueue;

/** Once the main thread first idles, uploads the phone book if the mobile is bound. */
class IdleHandlerImpl implements MessageQueue.IdleHandler {
    final MainUI ui;

    IdleHandlerImpl(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean queueIdle() {
        MainUI.uploadMobileContactsIfBound();
        // Returning false removes this idle handler from the queue, so later idles do nothing.
        return false;
    }
}
