/*
 * Tells the pull-down view whether the store list shows its first or its last row, finding the
 * list by android.R.id.list on every call.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.widget.ListView;

import com.norsatec.mm.ui.base.MMPullDownView;

final class PullDownEdgeListener implements MMPullDownView.OnEdgeListener {
    private final EmojiStoreUI ui;

    PullDownEdgeListener(EmojiStoreUI ui) {
        this.ui = ui;
    }

    private ListView list() {
        return (ListView) ui.findViewById(android.R.id.list);
    }

    @Override
    public boolean isAtTop() {
        return list().getFirstVisiblePosition() == 0;
    }

    @Override
    public boolean isAtBottom() {
        // The list's count includes its header and footer rows, so the bottom means the very last
        // row.
        return list().getLastVisiblePosition() == list().getCount() - 1;
    }
}
