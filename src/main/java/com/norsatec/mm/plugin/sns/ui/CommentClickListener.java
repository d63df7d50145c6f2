/*
 * Forwards comment-row taps to the detail screen's static handler with the tapped row, whose tag
 * identifies the comment.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    CommentClickListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SnsCommentDetailUI.handleCommentClick(ui, view);
    }
}
