/*
 * A click handler that selects one MallFunction, fixed when the listener is built, through
 * MallIndexUI.selectFunction. The news card and action listeners reuse it unchanged.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.view.View;

import com.norsatec.mm.plugin.mall.model.MallFunction;

class NewsCard1ClickListener implements View.OnClickListener {
    private final MallIndexUI ui;
    private final MallFunction function;

    NewsCard1ClickListener(MallIndexUI ui, MallFunction function) {
        this.ui = ui;
        this.function = function;
    }

    @Override
    public void onClick(View view) {
        MallIndexUI.selectFunction(ui, function);
    }
}
