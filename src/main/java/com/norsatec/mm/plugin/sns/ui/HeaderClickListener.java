/*
 * A tap on the post header dismisses both overlays, first the tip panel and then the comment
 * input.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    HeaderClickListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SnsCommentDetailUI.hideTipView(ui);
        SnsCommentDetailUI.closeCommentInput(ui);
    }
}
