/*
 * A clickable text span that opens the app a post came from. The clicked view's tag must be the
 * post's TimeLineObject, and its appInfo.appId is used as a package name.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norsatec.mm.protocal.protobuf.TimeLineObject;

public class CommentSpan extends ClickableSpan {
    private final AsyncContentView row;

    public CommentSpan(AsyncContentView row) {
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        TimeLineObject timeLine = (TimeLineObject) view.getTag();
        Intent intent = row.getContext().getPackageManager().getLaunchIntentForPackage(timeLine.appInfo.appId);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and then the tap does nothing.
        if (intent != null) {
            row.getContext().startActivity(intent);
        }
    }
}
