/*
 * The positive button does exactly what the negative one does: it only calls updateQzoneIcon, with
 * no binding step and no change to qzoneEnabled.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.DialogInterface;

/** Account linking is not part of this program: the toggle stays off. */
final class QzoneBindPositiveListener implements DialogInterface.OnClickListener {
    private final SnsUploadConfigView view;

    QzoneBindPositiveListener(SnsUploadConfigView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.updateQzoneIcon();
    }
}
