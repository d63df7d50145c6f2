/*
 * Same as NewsCard1ClickListener; a click selects the function fixed at construction.
 */
package com.norsatec.mm.plugin.mall.ui;

import com.norsatec.mm.plugin.mall.model.MallFunction;

final class NewsCard3ClickListener extends NewsCard1ClickListener {
    NewsCard3ClickListener(MallIndexUI ui, MallFunction function) {
        super(ui, function);
    }
}
