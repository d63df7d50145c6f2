/*
 * Adds choice 1 to BasicMenuListener's choices. The super call comes first, so choice 0 still
 * refreshes the installed games.
 */
package com.norsatec.mm.plugin.game.ui;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;

/** The more menu with its second choice, which shows Android's downloads. */
final class FullMenuListener extends BasicMenuListener {
    FullMenuListener(GameCenterUI ui) {
        super(ui);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (which == 1) {
            // Opens the system's download list screen from the game center activity.
            ui.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
        }
    }
}
