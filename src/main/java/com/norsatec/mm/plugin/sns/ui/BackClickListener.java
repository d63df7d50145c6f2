/*
 * Closes the comment detail screen by finishing its activity when the back view is tapped.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    BackClickListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
