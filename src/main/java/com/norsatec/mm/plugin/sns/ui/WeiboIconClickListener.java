/*
 * Toggles weiboEnabled on each tap and redraws its icon, unless the view is readOnly; the context
 * passed in is not kept.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.view.View;

final class WeiboIconClickListener implements View.OnClickListener {
    private final SnsUploadConfigView view;

    WeiboIconClickListener(SnsUploadConfigView view, Context context) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (!view.readOnly) {
            view.weiboEnabled = !view.weiboEnabled;
            view.updateWeiboIcon();
        }
    }
}
