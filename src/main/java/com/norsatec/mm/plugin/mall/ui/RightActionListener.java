/*
 * The right action's click handler, with ActionClickListener's log-only behaviour.
 */
package com.norsatec.mm.plugin.mall.ui;

final class RightActionListener extends ActionClickListener {
    RightActionListener(MallIndexUI ui) {
        super(ui);
    }
}
