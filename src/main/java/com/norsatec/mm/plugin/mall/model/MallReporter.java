/*
 * Logs mall events under the MicroMsg.MallReporter tag. The event methods are reached through the
 * single instance, except reportOpen, which is static.
 */
package com.norsatec.mm.plugin.mall.model;

import com.norsatec.mm.sdk.platformtools.Log;

import java.util.List;

/** The mall's usage report: each event is written to the report log. */
public final class MallReporter {
    private static final String TAG = "MicroMsg.MallReporter";
    private static final MallReporter INSTANCE = new MallReporter();

    public static MallReporter getInstance() {
        return INSTANCE;
    }

    public static void reportOpen() {
        Log.i(TAG, "open");
    }

    public void reportFunctionClick(String funcId) {
        Log.i(TAG, "click %s", funcId);
    }

    public void reportFunctionList(List functionList) {
        // A null list is logged as 0 functions rather than failing, e.g. "functions 0".
        Log.i(TAG, "functions %d", functionList == null ? 0 : functionList.size());
    }
}
