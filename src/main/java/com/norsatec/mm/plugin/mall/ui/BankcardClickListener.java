/*
 * The bankcard action's click handler, with ActionClickListener's log-only behaviour.
 */
package com.norsatec.mm.plugin.mall.ui;

final class BankcardClickListener extends ActionClickListener {
    BankcardClickListener(MallIndexUI ui) {
        super(ui);
    }
}
