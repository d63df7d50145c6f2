/*
 * Same as NewsCard1ClickListener: a click selects the MallFunction given at construction.
 */
package com.norsatec.mm.plugin.mall.ui;

import com.norsatec.mm.plugin.mall.model.MallFunction;

final class NewsAction1ClickListener extends NewsCard1ClickListener {
    NewsAction1ClickListener(MallIndexUI ui, MallFunction function) {
        super(ui, function);
    }
}
