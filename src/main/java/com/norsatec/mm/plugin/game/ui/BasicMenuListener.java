/*
 * Acts on choice 0 only and ignores the rest. ui is package-visible so that FullMenuListener can
 * handle its extra choice against the same screen.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.DialogInterface;

/** The game center's more menu: the first choice refreshes the installed games. */
class BasicMenuListener implements DialogInterface.OnClickListener {
    final GameCenterUI ui;

    BasicMenuListener(GameCenterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing while the installed header has not been built.
        if (which == 0 && ui.installedHeader != null) {
            ui.installedHeader.refresh();
        }
    }
}
