/*
 * Closes the comment detail screen when the account reports it is not ready. A change to ready
 * does nothing, and each further not-ready call just calls finish() again.
 */
package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.model.AccountStateListener;

/** A released account leaves nothing to show. */
class DetailAccountListener implements AccountStateListener {
    private final SnsCommentDetailUI ui;

    DetailAccountListener(SnsCommentDetailUI ui) {
        this.ui = ui;
    }

    @Override
    public void onAccountStateChanged(boolean ready) {
        if (!ready) {
            ui.finish();
        }
    }
}
