/*
 * Resets the comment list's scroll when run, except in reply mode, so a scroll to the reply target
 * is not undone.
 */
package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.sdk.platformtools.ListScrollHelper;

class ListPostRunnable implements Runnable {
    private final SnsCommentDetailUI ui;

    ListPostRunnable(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        if (!ui.replyMode) {
            ListScrollHelper.resetScroll(ui.commentListView);
        }
    }
}
