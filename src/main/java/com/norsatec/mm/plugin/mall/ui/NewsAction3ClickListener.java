/*
 * Same as NewsCard1ClickListener: a click selects its construction-time MallFunction.
 */
package com.norsatec.mm.plugin.mall.ui;

import com.norsatec.mm.plugin.mall.model.MallFunction;

final class NewsAction3ClickListener extends NewsCard1ClickListener {
    NewsAction3ClickListener(MallIndexUI ui, MallFunction function) {
        super(ui, function);
    }
}
