/*
 * Negative-button handler that writes 0 under account config key 57 and then closes the dialog.
 */
package com.norsatec.mm.ui.conversation;

import android.content.DialogInterface;
import com.norsatec.mm.model.AccountManager;

class SetPwdNegativeListener implements DialogInterface.OnClickListener {
    final MainUI ui;

    SetPwdNegativeListener(MainUI ui) {
        this.ui = ui;
    }

    /** Later: the prompt is not asked for again. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The write happens before dismiss, so the value is stored whichever way the dialog goes
        // away afterwards.
        AccountManager.getAccountStorage().getConfigStorage().set(57, 0);
        dialog.dismiss();
    }
}
