/*
 * Moves the panel's dot indicator to each page the flipper turns to, using the page index as the
 * dot index.
 */
package com.norsatec.mm.pluginsdk.ui;

import com.norsatec.mm.ui.base.OnFlipperPageListener;

final class FlipperPageListener implements OnFlipperPageListener {
    private final SmileyPanel panel;

    FlipperPageListener(SmileyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageChanged(int page) {
        panel.dotView.setSelectedDot(page);
    }
}
