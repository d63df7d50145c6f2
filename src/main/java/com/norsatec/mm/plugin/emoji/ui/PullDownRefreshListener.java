/*
 * A pull-down refresh calls loadStoreList with false, false, unless a load is already running.
 */
package com.norsatec.mm.plugin.emoji.ui;

import com.norsatec.mm.ui.base.MMPullDownView;

final class PullDownRefreshListener implements MMPullDownView.OnRefreshListener {
    private final EmojiStoreUI ui;

    PullDownRefreshListener(EmojiStoreUI ui) {
        this.ui = ui;
    }

    @Override
    public void onRefresh() {
        if (!ui.loading)
            ui.loadStoreList(false, false);
    }
}
