/*
 * Same as NewsCard1ClickListener: a click selects the MallFunction given at construction.
 */
package com.norsatec.mm.plugin.mall.ui;

import com.norsatec.mm.plugin.mall.model.MallFunction;

final class NewsCard2ClickListener extends NewsCard1ClickListener {
    NewsCard2ClickListener(MallIndexUI ui, MallFunction function) {
        super(ui, function);
    }
}
