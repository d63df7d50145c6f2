/*
 * Hides MainUI's soft keyboard whenever the scroll callback reports motion; a report of no motion
 * does nothing.
 */
package com.norsatec.mm.ui.conversation;

import com.norsatec.mm.pluginsdk.ui.ScrollPauseListener;

/** Hides the keyboard once the list starts to move. */
class ScrollCallback implements ScrollPauseListener.Callback {
    final MainUI ui;

    ScrollCallback(MainUI ui) {
        this.ui = ui;
    }

    @Override
    public void onScrollPause(boolean moving) {
        if (moving) {
            ui.hideSoftKeyboard();
        }
    }
}
