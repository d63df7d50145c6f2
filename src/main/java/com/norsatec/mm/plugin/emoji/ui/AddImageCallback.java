/*
 * Dialog button listener that only dismisses the dialog.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.DialogInterface;

/** Closes the notice that the custom emoji are full. */
class AddImageCallback implements DialogInterface.OnClickListener {
    private final EmojiCustomUI ui;

    AddImageCallback(EmojiCustomUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
