/*
 * When the binding prompt's button is pressed, redraws the weibo icon from the view's state and
 * leaves weiboEnabled unchanged.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

final class WeiboBindNegativeListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    WeiboBindNegativeListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateWeiboIcon();
    }
}
