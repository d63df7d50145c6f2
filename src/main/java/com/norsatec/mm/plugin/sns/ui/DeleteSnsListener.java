/*
 * Deletes the post named by the clicked view's tag, either closing the screen at once or showing a
 * progress dialog and leaving the screen open.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

import com.norsatec.mm.StringIds;
import com.norsatec.mm.plugin.sns.model.SnsActionHelper;
import com.norsatec.mm.ui.base.MMAlert;

/** The tag is "localId;snsId": a post the server never had goes at once, others when the server agrees. */
class DeleteSnsListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;

    DeleteSnsListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // Example: tag "12;0" deletes local post 12 and finishes; "12;5678" shows the dialog and
        // keeps the screen. A tag without ";" fails at ids[1].
        String[] ids = ((String) view.getTag()).split(";");
        if (Long.parseLong(ids[1]) == 0L) {
            SnsActionHelper.deletePost(Integer.parseInt(ids[0]));
            ui.finish();
        } else {
            // The dialog is kept in ui.progressDialog. Nothing here dismisses it or finishes the
            // screen.
            ui.progressDialog = MMAlert.showProgress(ui, ui.getString(StringIds.sns_deleting), false, null);
            SnsActionHelper.deletePost(Integer.parseInt(ids[0]));
        }
    }
}
