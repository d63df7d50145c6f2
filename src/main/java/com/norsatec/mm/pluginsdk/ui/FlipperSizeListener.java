/*
 * Copies every flipper size into the panel's grid width and height.
 */
package com.norsatec.mm.pluginsdk.ui;

import com.norsatec.mm.ui.base.OnFlipperListener;

/** The pages are sized from the flipper: the current tab's pages are built
 * after the layout that gave the flipper its size. */
final class FlipperSizeListener implements OnFlipperListener {
    private final SmileyPanel panel;

    FlipperSizeListener(SmileyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        panel.gridWidth = width;
        panel.gridHeight = height;
        // Zero sizes are skipped, and the switch is posted so it runs after the layout pass that
        // reported the size.
        if (width > 0 && height > 0 && !panel.tabSwitched && SmileyPanel.markTabSwitched(panel)) {
            panel.post(() -> panel.switchToPanel(panel.currentTag, false));
        }
    }
}
