/*
 * Handles a tap on a function list row by passing that row's MallFunction to
 * MallIndexUI.selectFunction.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norsatec.mm.plugin.mall.model.MallFunction;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    private final MallIndexUI ui;

    FunctionItemClickListener(MallIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition asks the list's adapter, so its items must be MallFunction objects for
        // the cast to succeed.
        MallIndexUI.selectFunction(ui, (MallFunction) parent.getItemAtPosition(position));
    }
}
