/*
 * Moves a ListView to a position with setSelection; resetScroll selects position 0, the top.
 */
package com.norsatec.mm.sdk.platformtools;

import android.widget.ListView;

public class ListScrollHelper {
    public static void scrollToPosition(ListView list, int position) {
        list.setSelection(position);
    }

    public static void resetScroll(ListView list) {
        list.setSelection(0);
    }
}
