/*
 * The back button finishes the brand service index activity.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import android.view.View;

final class IndexBackListener implements View.OnClickListener {
    private final BrandServiceIndexUI ui;

    IndexBackListener(BrandServiceIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
