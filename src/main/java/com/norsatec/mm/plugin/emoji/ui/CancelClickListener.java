/*
 * Click listener that sets the custom screen to mode 1.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

/** "Done": leaves the selection and shows the grid again. */
class CancelClickListener implements View.OnClickListener {
    private final EmojiCustomUI ui;

    CancelClickListener(EmojiCustomUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // In mode 1 EmojiGridAdapter adds the add cell after the emoji.
        ui.setMode(1);
    }
}
