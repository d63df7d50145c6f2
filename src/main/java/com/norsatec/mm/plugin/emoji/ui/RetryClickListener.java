/*
 * A retry click on the store screen calls loadStoreList with false, false, the same call as a
 * refresh, unless a load is already running.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final EmojiStoreUI ui;

    RetryClickListener(EmojiStoreUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        if (!ui.loading)
            ui.loadStoreList(false, false);
    }
}
