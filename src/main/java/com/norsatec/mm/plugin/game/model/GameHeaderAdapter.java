/*
 * Looks up the package's launcher intent and starts it from the stored context.
 */
package com.norsatec.mm.plugin.game.model;

import android.content.Context;
import android.content.Intent;

import com.norsatec.mm.pluginsdk.model.app.AppInfo;

/** Opens a game's app through its launcher entry. */
public class GameHeaderAdapter {
    private final Context context;

    public GameHeaderAdapter(Context context) {
        this.context = context;
    }

    public void openGame(AppInfo info) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(info.field_packageName);
        // Packages with no launch intent are skipped silently, so no launch is reported for them.
        if (launch != null) {
            GameReporter.report("launch", info.field_appId);
            // NEW_TASK lets the start succeed when the context is not an activity.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
