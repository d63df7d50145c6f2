/*
 * Posted runnable that lets MainUI switch between the list and its empty view.
 */
package com.norsatec.mm.ui.conversation;

/** Shows the list or the empty text once the list is laid out. */
class InitRunnable implements Runnable {
    final MainUI ui;

    InitRunnable(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        // The count is read when the runnable runs, not when it is posted.
        MainUI.updateEmptyView(ui, ui.conversationAdapter.getCount());
    }
}
