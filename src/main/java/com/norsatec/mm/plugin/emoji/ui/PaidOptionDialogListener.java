/*
 * Dialog button that starts loading purchased packs through EmojiPaidUI.loadMore, but only when no
 * load is already running.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.DialogInterface;

/** Confirmed: asks the server for the purchased packs again. */
final class PaidOptionDialogListener implements DialogInterface.OnClickListener {
    private final EmojiPaidUI ui;

    PaidOptionDialogListener(EmojiPaidUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ui.loading)
            EmojiPaidUI.loadMore(ui);
    }
}
