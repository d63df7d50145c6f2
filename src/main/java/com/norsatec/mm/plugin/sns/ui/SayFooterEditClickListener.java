/*
 * Only hides footerPanel. It never calls the input method manager itself.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.View;

/** A tap on the text field brings the keyboard back in place of the panel. */
final class SayFooterEditClickListener implements View.OnClickListener {
    private final SnsUploadSayFooter footer;

    SayFooterEditClickListener(SnsUploadSayFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View clicked) {
        footer.footerPanel.setVisibility(View.GONE);
    }
}
