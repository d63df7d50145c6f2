/*
 * Selects the function stored as the clicked view's tag. The view must carry a MallFunction tag
 * for the cast to succeed.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.view.View;

import com.norsatec.mm.plugin.mall.model.MallFunction;

final class ItemClickListener implements View.OnClickListener {
    private final MallIndexUI ui;

    ItemClickListener(MallIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        MallIndexUI.selectFunction(ui, (MallFunction) view.getTag());
    }
}
