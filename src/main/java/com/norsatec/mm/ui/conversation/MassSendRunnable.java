/*
 * Behaves exactly like InitRunnable and passes the adapter count to updateEmptyView.
 */
package com.norsatec.mm.ui.conversation;

/** After the first init, shows the list or the empty text for what it brought. */
class MassSendRunnable extends InitRunnable {
    MassSendRunnable(MainUI ui) {
        super(ui);
    }
}
