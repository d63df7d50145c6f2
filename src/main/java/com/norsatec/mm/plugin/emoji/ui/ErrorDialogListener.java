/*
 * The constructor takes the store screen but keeps nothing, and the click handler is empty.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.DialogInterface;

/** Closes the error dialog; nothing else changes. */
class ErrorDialogListener implements DialogInterface.OnClickListener {
    ErrorDialogListener(EmojiStoreUI ui) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
