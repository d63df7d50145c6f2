/*
 * Adds nothing to ErrorDialogListener, so a click changes no product state.
 */
package com.norsatec.mm.plugin.emoji.ui;

/** Leaves the failed pack as it is; the dialog closes itself. */
final class ExchangeDialogCancelListener extends ErrorDialogListener {
    ExchangeDialogCancelListener(EmojiStoreUI ui) {
        super(ui);
    }
}
