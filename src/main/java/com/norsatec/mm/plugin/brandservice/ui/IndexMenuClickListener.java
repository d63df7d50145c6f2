/*
 * Opens SearchOrRecommendBizUI from the index screen with an explicit intent, leaving the index
 * screen below it.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.content.Intent;
import android.view.View;

/** The menu icon opens the biz account search. */
final class IndexMenuClickListener implements View.OnClickListener {
    private final BrandServiceIndexUI ui;

    IndexMenuClickListener(BrandServiceIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.startActivity(new Intent(ui, SearchOrRecommendBizUI.class));
    }
}
