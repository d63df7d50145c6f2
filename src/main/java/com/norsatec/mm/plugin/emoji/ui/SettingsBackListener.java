/*
 * Finishes the activity passed in at construction on any click, whichever view was tapped, so one
 * instance can serve several views.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.app.Activity;
import android.view.View;

/** A back button: closes its screen. */
class SettingsBackListener implements View.OnClickListener {
    private final Activity ui;

    SettingsBackListener(Activity ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
