/*
 * Hides the warning view on click and stores nothing, so the tip returns whenever something makes
 * the view visible again.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;
import android.view.View;

/** Dismisses the web-session tip until the next update. */
final class WebSessionClickListener implements View.OnClickListener {
    private final NetWarnView view;

    WebSessionClickListener(NetWarnView view, Context context) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
