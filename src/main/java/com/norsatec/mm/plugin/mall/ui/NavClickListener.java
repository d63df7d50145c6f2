/*
 * Finishes the MallIndexUI activity on any click of the view it is attached to.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.view.View;

final class NavClickListener implements View.OnClickListener {
    private final MallIndexUI ui;

    NavClickListener(MallIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
