/*
 * On click, reports the click using the clicked view's tag as the app id and the two scenes set
 * beforehand. It then lets the system open the fixed URL in whichever app handles it.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norsatec.mm.plugin.game.model.GameReporter;

/** The game button of the preemptive mode: the game's preemptive URL is opened by the system. */
final class PreemptiveDownloadClickListener implements View.OnClickListener {
    private final GameCommonDownloadUI ui;
    private final String url;
    /**
     * Both scenes stay 0 until setReportScenes is called, so the call must come before the first
     * click for the report to carry them.
     */
    private int clickScene;
    private int fromScene;

    PreemptiveDownloadClickListener(GameCommonDownloadUI ui, String url) {
        this.ui = ui;
        this.url = url;
    }

    void setReportScenes(int clickScene, int fromScene) {
        this.clickScene = clickScene;
        this.fromScene = fromScene;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be a String; otherwise the cast throws before the URL is opened.
        GameReporter.reportClick((String) v.getTag(), 2, clickScene, fromScene);
        // ACTION_VIEW with a parsed URI leaves the choice of app to Android, and startActivity
        // throws ActivityNotFoundException when no app handles the URI.
        ui.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
