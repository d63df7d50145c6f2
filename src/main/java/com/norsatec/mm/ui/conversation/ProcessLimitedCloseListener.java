/*
 * Records the dismissal in the warning view's aliasTipDismissed field and hides the view.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;

/** Closes the process-limited tip for as long as the banner lives. */
final class ProcessLimitedCloseListener implements View.OnClickListener {
    private final NetWarnView view;

    ProcessLimitedCloseListener(NetWarnView view, int processId) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.aliasTipDismissed = true;
        view.setVisibility(View.GONE);
    }
}
