/*
 * Each tap flips the view's qzoneEnabled flag and redraws the icon, unless the view is readOnly.
 * The context passed in is not kept.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.view.View;

final class QzoneIconClickListener implements View.OnClickListener {
    private final SnsUploadConfigView view;

    QzoneIconClickListener(SnsUploadConfigView view, Context context) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (!view.readOnly) {
            view.qzoneEnabled = !view.qzoneEnabled;
            view.updateQzoneIcon();
        }
    }
}
