/*
 * Showing the panel sets the tip view to VISIBLE before starting showAnimation, so the animation
 * can be seen, while hiding goes through hideTipView. Any state other than VISIBLE, INVISIBLE
 * included, counts as closed and opens the panel.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

/** Opens the like/comment panel, or closes it when it is open. */
class OperationButtonListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    OperationButtonListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        if (ui.tipView.getVisibility() == View.VISIBLE) {
            SnsCommentDetailUI.hideTipView(ui);
        } else {
            ui.tipView.setVisibility(View.VISIBLE);
            ui.tipView.startAnimation(ui.showAnimation);
        }
    }
}
