/*
 * Handles a tap on an avatar in the detail screen by logging the tapped view's tag and closing the
 * screen's tip view.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

import com.norsatec.mm.sdk.platformtools.Log;

class AvatarClickListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    AvatarClickListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // The tag is whatever the row code put on the avatar; here it is only logged.
        Log.i("MicroMsg.SnsCommentDetailUI", "tap %s", view.getTag());
        SnsCommentDetailUI.hideTipView(ui);
    }
}
