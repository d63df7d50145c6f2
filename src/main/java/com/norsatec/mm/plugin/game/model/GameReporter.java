/*
 * Each public method puts an event tag in front of its arguments and passes them to report. report
 * joins them with commas into one string and stores it under the key report in an oplog item with
 * command id 400, added to the account storage's oplog.
 */
package com.norsatec.mm.plugin.game.model;

import android.content.Context;
import android.text.TextUtils;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.storage.OplogItem;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;

/** Queues the game center's usage reports in the oplog, which the next sync sends to the server. */
public final class GameReporter {
    public static final int REPORT_CMD_ID = 400;

    private GameReporter() {
    }

    public static void reportOpen(Context context) {
        report("open");
    }

    public static void reportClick(String appId, int position, int scene, int fromScene) {
        report("click", appId, position, scene, fromScene);
    }

    public static void reportDetail(Context context, String appId, int scene, int action, String extra, int position, long size, int fromScene) {
        report("detail", appId, scene, action, extra, position, size, fromScene);
    }

    public static void reportOperation(Context context, String appId, int scene, int action, String extra, int position, long size, int fromScene) {
        report("operation", appId, scene, action, extra, position, size, fromScene);
    }

    /**
     * Values carry no names, only positions, so callers must keep the argument order. For example,
     * reportClick("a", 1, 2, 3) stores click,a,1,2,3.
     */
    static void report(Object... values) {
        AccountManager.getAccountStorage().getOplogStorage().add(new OplogItem(REPORT_CMD_ID,
                new JSONObject(Collections.singletonMap("report", TextUtils.join(",", Arrays.asList(values))))));
    }
}
