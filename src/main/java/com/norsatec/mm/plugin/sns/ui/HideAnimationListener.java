/*
 * Ends the tip view's hide animation by taking the view out of the layout. The start and repeat
 * events need nothing.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    private final SnsCommentDetailUI ui;

    HideAnimationListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view stays visible while the animation plays and becomes GONE only once it has
        // finished.
        ui.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
