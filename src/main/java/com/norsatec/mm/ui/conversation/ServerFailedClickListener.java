/*
 * Opens NetWarnView's reportUrl in whatever activity handles a VIEW intent.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the failure report page that the last updateNetState made. */
class ServerFailedClickListener implements View.OnClickListener {
    private final NetWarnView view;
    private final Context context;

    ServerFailedClickListener(NetWarnView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The field is read on each click, so a later update changes where the next click goes.
        // Uri.parse needs a non-null string.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(view.reportUrl)));
    }
}
