/*
 * Opens the system app-details screen for the package that owns the warning view's context.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** Opens this app's system settings, where the background restriction is lifted. */
final class ProcessLimitedClickListener implements View.OnClickListener {
    private final NetWarnView view;

    ProcessLimitedClickListener(NetWarnView view, int processId) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The "package:" URI built from getPackageName selects this app's own details page, and
        // the view's context starts the activity.
        view.getContext().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + view.getContext().getPackageName())));
    }
}
