/*
 * A click on the notice itself only hides it and leaves the stored listen mode unchanged.
 */
package com.norsatec.mm.ui.conversation;

import android.view.View;

class ListenNotifyClickListener implements View.OnClickListener {
    final MainUI ui;

    ListenNotifyClickListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        MainUI.hideListenModeNotify(ui);
    }
}
