/*
 * When the like animation ends, it sets the layout's like icon to the list icon and only then
 * hides the tip panel, so the panel stays open while the animation runs.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;

class LikeAnimationListener implements Animation.AnimationListener {
    private final SnsCommentDetailUI ui;
    private final LinearLayout layout;

    LikeAnimationListener(SnsCommentDetailUI ui, LinearLayout layout) {
        this.ui = ui;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The layout must hold a view with id like_icon_iv that is an ImageView, or this lookup and
     * cast fail.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((ImageView) layout.findViewById(ViewIds.like_icon_iv)).setImageResource(DrawableIds.like_list_icon);
        SnsCommentDetailUI.hideTipView(ui);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
