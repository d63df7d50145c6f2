/*
 * Forwards a tap on the footer's like button to SnsCommentDetailUI.toggleLike, without the
 * animation that LikeButtonListener plays.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

class FooterLikeListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    FooterLikeListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        SnsCommentDetailUI.toggleLike(ui);
    }
}
