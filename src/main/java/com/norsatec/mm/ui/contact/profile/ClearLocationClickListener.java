/*
 * Opens a confirm dialog on the footer's activity. Only its positive button shows a progress
 * dialog and calls LbsModel.clearLocation.
 */
package com.norsatec.mm.ui.contact.profile;

import android.view.View;

import com.norsatec.mm.R;
import com.norsatec.mm.data.lbs.LbsModel;
import com.norsatec.mm.ui.base.MMAlert;

/** The clear-location button: asks, then shows the progress and clears the viewer's location. */
final class ClearLocationClickListener implements View.OnClickListener {
    private final LbsUserFooterInfoPreference preference;

    ClearLocationClickListener(LbsUserFooterInfoPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        MMAlert.showConfirm(preference.activity, preference.activity.getString(R.string.lbs_clear_location_confirm),
                preference.activity.getString(R.string.app_tip), (dialog, which) -> {
                    // The dialog is kept on the preference so ModelChangeHandler can dismiss it
                    // when the result arrives.
                    preference.progressDialog = MMAlert.showProgress(preference.activity,
                            preference.activity.getString(R.string.lbs_clearing_location), false, null);
                    LbsModel.clearLocation();
                }, null);
    }
}
