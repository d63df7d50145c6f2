/*
 * The header's click handler, with ActionClickListener's log-only behaviour.
 */
package com.norsatec.mm.plugin.mall.ui;

final class HeaderClickListener extends ActionClickListener {
    HeaderClickListener(MallIndexUI ui) {
        super(ui);
    }
}
