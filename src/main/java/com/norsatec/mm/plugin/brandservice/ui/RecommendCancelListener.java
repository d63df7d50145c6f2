package com.norsatec.mm.plugin.brandservice.ui;

import android.content.DialogInterface;

import com.norsatec.mm.model.AccountManager;

/** Cancelling the progress drops the recommend request that runs. */
final class RecommendCancelListener implements DialogInterface.OnCancelListener {
    private final SearchOrRecommendBizUI ui;

    RecommendCancelListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AccountManager.getSceneQueue().cancel(ui.searchRequest);
        ui.requesting = false;
        ui.progressDialog = null;
    }
}
