/*
 * Shows an MMAlert with the unavailable-card message and the common alert title, both given as
 * string ids. The class has no instances.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;

import com.norsatec.mm.StringIds;

/** Tells that the SD card, which the action needs, is not there. */
public final class SdcardAlert {
    private SdcardAlert() {
    }

    public static void show(Context context) {
        MMAlert.showAlert(context, StringIds.sdcard_unavailable, StringIds.alert_title);
    }
}
