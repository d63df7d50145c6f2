/*
 * The back button finishes the search activity, which shows the previous screen again.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.view.View;

final class SearchBackListener implements View.OnClickListener {
    private final SearchOrRecommendBizUI ui;

    SearchBackListener(SearchOrRecommendBizUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
