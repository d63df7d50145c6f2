/*
 * Positive-button handler that only closes the dialog; unlike the negative button, it writes no
 * config.
 */
package com.norsatec.mm.ui.conversation;

import android.content.DialogInterface;

class SetPwdPositiveListener implements DialogInterface.OnClickListener {
    final MainUI ui;

    SetPwdPositiveListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
