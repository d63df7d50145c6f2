/*
 * Behaves exactly like FunctionItemClickListener: the tapped row's function is selected.
 */
package com.norsatec.mm.plugin.mall.ui;

final class ProductItemClickListener extends FunctionItemClickListener {
    ProductItemClickListener(MallIndexUI ui) {
        super(ui);
    }
}
