/*
 * A tap on the comment button first closes the tip view, then focuses the comment footer's input
 * field.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

class CommentButtonListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    CommentButtonListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SnsCommentDetailUI.hideTipView(ui);
        ui.commentFooter.focusInput();
    }
}
