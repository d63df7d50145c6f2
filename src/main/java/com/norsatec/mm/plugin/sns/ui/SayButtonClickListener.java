/*
 * Switches between the soft keyboard and footerPanel, depending on isPanelShowing. Hiding the
 * panel refocuses the input and shows the keyboard only when an input field is set, and showing
 * the panel hides the keyboard first.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows the panel in place of the keyboard, or hides it and brings the keyboard back. */
final class SayButtonClickListener implements View.OnClickListener {
    private final SnsUploadSayFooter footer;

    SayButtonClickListener(SnsUploadSayFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View clicked) {
        InputMethodManager input = (InputMethodManager) footer.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (footer.isPanelShowing()) {
            footer.footerPanel.setVisibility(View.GONE);
            // With no inputEditText the panel just closes and no keyboard appears.
            if (footer.inputEditText != null) {
                footer.inputEditText.requestFocus();
                input.showSoftInput(footer.inputEditText, 0);
            }
        } else {
            // The keyboard is hidden before the panel appears, so the two are never shown together
            // by this listener.
            input.hideSoftInputFromWindow(footer.getWindowToken(), 0);
            footer.footerPanel.setVisibility(View.VISIBLE);
        }
    }
}
