/*
 * Does the same as the store entry's listener, calling openStore for its panel on any click of the
 * store tab.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.view.View;

final class StoreTabClickListener implements View.OnClickListener {
    private final SmileyPanel panel;

    StoreTabClickListener(SmileyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SmileyPanel.openStore(panel);
    }
}
