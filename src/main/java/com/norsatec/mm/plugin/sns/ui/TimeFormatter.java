/*
 * Renders a millisecond timestamp relative to now with Android's DateUtils, with one minute as the
 * finest unit shown.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.text.format.DateUtils;

public class TimeFormatter {
    public static String formatTime(Context context, long timeMillis) {
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
