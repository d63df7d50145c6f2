/*
 * Makes the chosen comment the reply target. It clears the input, sets the hint and target from
 * data, hides the like button and scrolls to the comment.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

class ReplySheetListener implements DialogInterface.OnClickListener {
    private final SnsCommentDetailUI ui;
    /**
     * Expected layout: [0] list position (Integer), [1] comment id (Integer), [2] user name
     * (String), [3] text appended to the reply prefix for the hint. Wrong types fail the casts.
     */
    private final Object[] data;

    ReplySheetListener(SnsCommentDetailUI ui, Object[] data) {
        this.ui = ui;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ui.commentFooter.clearInput();
        ui.commentFooter.setReplyTarget(ui.getString(com.norsatec.mm.StringIds.sns_reply_prefix) + data[3], (Integer) data[1], (String) data[2]);
        ui.commentFooter.setReplyState(true);
        // The position is set before run(), so the scroll goes to this comment.
        ui.scrollRunnable.setPosition((Integer) data[0]);
        ui.scrollRunnable.run();
    }
}
