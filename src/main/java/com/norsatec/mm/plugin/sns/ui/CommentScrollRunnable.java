/*
 * Meant to be posted after setPosition. run uses the last position set (0 if none was set) and
 * turns on the screen's reply mode before scrolling the comment list.
 */
package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.sdk.platformtools.ListScrollHelper;

/** Opens the reply: marks reply mode and brings the chosen row into view. */
class CommentScrollRunnable implements Runnable {
    private final SnsCommentDetailUI ui;
    private int position;

    CommentScrollRunnable(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        ui.replyMode = true;
        ListScrollHelper.scrollToPosition(ui.commentListView, position);
    }
}
