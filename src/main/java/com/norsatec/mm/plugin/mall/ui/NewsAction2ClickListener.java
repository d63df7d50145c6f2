/*
 * Same as NewsCard1ClickListener; a click selects the function fixed at construction.
 */
package com.norsatec.mm.plugin.mall.ui;

import com.norsatec.mm.plugin.mall.model.MallFunction;

final class NewsAction2ClickListener extends NewsCard1ClickListener {
    NewsAction2ClickListener(MallIndexUI ui, MallFunction function) {
        super(ui, function);
    }
}
