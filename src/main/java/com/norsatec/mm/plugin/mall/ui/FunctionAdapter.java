/*
 * List adapter over MallIndexUI.functionList that shows each function's name in a platform
 * single-line row.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.plugin.mall.model.MallFunction;

class FunctionAdapter extends BaseAdapter {
    private final MallIndexUI ui;

    FunctionAdapter(MallIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any functions arrive.
        return ui.functionList == null ? 0 : ui.functionList.size();
    }

    @Override
    public MallFunction getItem(int position) {
        return (MallFunction) ui.functionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; otherwise simple_list_item_1 is inflated. That layout's root
        // is a TextView, which the cast relies on.
        TextView text = (TextView) (view != null ? view : ui.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        text.setText(getItem(position).funcName);
        return text;
    }
}
