/*
 * Watches raw touches on the list and hides the listen-mode notice on a finger-down while the
 * notice is visible.
 */
package com.norsatec.mm.ui.conversation;

import android.view.MotionEvent;
import android.view.View;

/** Touching the list hides the listen-mode notice. */
class ItemTouchListener implements View.OnTouchListener {
    final MainUI ui;

    ItemTouchListener(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && ui.listenNotifyView.getVisibility() == View.VISIBLE) {
            MainUI.hideListenModeNotify(ui);
        }
        // The touch is left unconsumed, so scrolling and row taps still work.
        return false;
    }
}
