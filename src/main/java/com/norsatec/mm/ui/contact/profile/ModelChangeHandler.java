/*
 * Dismisses the progress dialog that ClearLocationClickListener stored on the footer, then shows a
 * short toast naming success or failure.
 */
package com.norsatec.mm.ui.contact.profile;

import android.widget.Toast;

import com.norsatec.mm.R;
import com.norsatec.mm.pluginsdk.event.ModelChangeListener;

/** Ends the clear-location progress and says how it went. */
final class ModelChangeHandler implements ModelChangeListener {
    private final LbsUserFooterInfoPreference preference;

    ModelChangeHandler(LbsUserFooterInfoPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onModelChanged(boolean succeeded) {
        if (preference.progressDialog != null) {
            preference.progressDialog.dismiss();
            // Clearing the field keeps a later callback from dismissing the same dialog twice. The
            // toast shows even when no dialog was open.
            preference.progressDialog = null;
        }
        Toast.makeText(preference.activity, succeeded ? R.string.lbs_location_cleared : R.string.lbs_clear_location_failed,
                Toast.LENGTH_SHORT).show();
    }
}
