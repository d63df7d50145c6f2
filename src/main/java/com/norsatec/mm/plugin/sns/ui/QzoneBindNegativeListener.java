/*
 * Handles the negative button of the binding dialog by redrawing the icon through updateQzoneIcon
 * from its current state. It changes nothing else.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

final class QzoneBindNegativeListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    QzoneBindNegativeListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateQzoneIcon();
    }
}
