/*
 * Receives smiley choices from the footer panel and edits the footer's text field directly.
 */
package com.norsatec.mm.plugin.sns.ui;

import com.norsatec.mm.pluginsdk.ui.SmileyItemListener;

/** Puts the chosen smiley into the bound text field at the cursor. */
final class ChatFooterPanelCallback implements SmileyItemListener {
    private final SnsUploadSayFooter footer;

    ChatFooterPanelCallback(SnsUploadSayFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onSmileySelected(String text) {
        if (footer.inputEditText != null) {
            // getSelectionStart returns -1 when the field has no cursor. Clamping it to 0 inserts
            // at the start instead of throwing IndexOutOfBoundsException.
            footer.inputEditText.getText().insert(Math.max(0, footer.inputEditText.getSelectionStart()), text);
        }
    }
}
