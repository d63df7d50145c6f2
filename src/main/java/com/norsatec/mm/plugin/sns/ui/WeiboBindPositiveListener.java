/*
 * Acts like the negative button: it redraws the weibo icon and starts no binding, so weiboEnabled
 * keeps its value.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

/** Account linking is not part of this program: the toggle stays off. */
final class WeiboBindPositiveListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    WeiboBindPositiveListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateWeiboIcon();
    }
}
