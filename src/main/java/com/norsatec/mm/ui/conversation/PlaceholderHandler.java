/*
 * Binds to the main looper and overrides nothing, so messages get Handler's default handling.
 */
package com.norsatec.mm.ui.conversation;

import android.os.Handler;
import android.os.Looper;

/** A main-thread handler kept for the tab; it takes no messages of its own. */
class PlaceholderHandler extends Handler {
    PlaceholderHandler(MainUI ui) {
        super(Looper.getMainLooper());
    }
}
