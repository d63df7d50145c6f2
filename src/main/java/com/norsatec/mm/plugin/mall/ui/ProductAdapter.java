/*
 * An adapter identical to FunctionAdapter, showing the names from MallIndexUI.functionList.
 */
package com.norsatec.mm.plugin.mall.ui;

final class ProductAdapter extends FunctionAdapter {
    ProductAdapter(MallIndexUI ui) {
        super(ui);
    }
}
