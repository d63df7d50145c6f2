/*
 * Starts the upload of the failed post again by its local id, then closes the detail screen. info
 * is the post captured when the listener was built and is not read again from storage.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

import com.norsatec.mm.plugin.sns.model.SnsActionHelper;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;

class RetryUploadListener implements View.OnClickListener {
    private final SnsCommentDetailUI ui;
    private final SnsInfo info;

    RetryUploadListener(SnsCommentDetailUI ui, SnsInfo info) {
        this.ui = ui;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        SnsActionHelper.retryUpload(info.getLocalId());
        ui.finish();
    }
}
