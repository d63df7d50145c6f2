/*
 * The single enum instance logs a report id and its values joined by commas, e.g. report(11, "a",
 * 2) logs "report 11: a,2".
 */
package com.norsatec.mm.plugin.report.service;

import android.text.TextUtils;

import com.norsatec.mm.sdk.platformtools.Log;

/** The app's usage statistics: each report, an id and its values, is written to the report log. */
public enum EmojiStatReporter {
    INSTANCE;

    public void report(int id, Object... values) {
        Log.i("MicroMsg.StatReporter", "report %d: %s", id, TextUtils.join(",", values));
    }
}
