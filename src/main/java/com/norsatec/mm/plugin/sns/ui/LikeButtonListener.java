/*
 * Plays the like animation on the screen's likeButton, then toggles the like, so the animation
 * starts before the state changes.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

class LikeButtonListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    LikeButtonListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.playLikeAnimation(ui.likeButton);
        SnsCommentDetailUI.toggleLike(ui);
    }
}
