/*
 * Focuses the comment input, which also fires the footer's focus listener. When a reply target is
 * already set, it first hides the like button and sets replyMode.
 */
package com.norsatec.mm.plugin.sns.ui;

class FromSuiRunnable implements Runnable {
    private final SnsCommentDetailUI ui;

    FromSuiRunnable(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        // Without a reply target only the focus moves: the like button stays and replyMode keeps
        // its value.
        if (ui.commentFooter.hasReplyTarget()) {
            ui.commentFooter.setReplyState(true);
            ui.replyMode = true;
        }
        ui.commentFooter.focusInput();
    }
}
