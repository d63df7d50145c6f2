/*
 * Opens the app a timeline post names when its text is tapped. The tapped view's tag must be a
 * TimeLineObject with appInfo set, and its appId is looked up as a package name. With no launch
 * intent for it, the tap does nothing.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norsatec.mm.protocal.protobuf.TimeLineObject;

class SourceAppSpan extends ClickableSpan {
    private final SnsCommentDetailUI ui;

    SourceAppSpan(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        Intent intent = ui.getPackageManager().getLaunchIntentForPackage(((TimeLineObject) view.getTag()).appInfo.appId);
        if (intent != null) {
            ui.startActivity(intent);
        }
    }
}
