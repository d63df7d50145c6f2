/*
 * Handles cancellation of the progress dialog shown while a request runs.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.content.DialogInterface;

import com.norsatec.mm.model.AccountManager;

/** Cancelling the progress drops the search that runs. */
class SearchCancelListener implements DialogInterface.OnCancelListener {
    private final SearchOrRecommendBizUI ui;

    SearchCancelListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels whatever scene ui.searchRequest holds; for a scene that has already ended, or
        // for null, cancel does nothing.
        AccountManager.getSceneQueue().cancel(ui.searchRequest);
        // Clearing requesting lets ResultScrollListener load again.
        ui.requesting = false;
        ui.progressDialog = null;
    }
}
