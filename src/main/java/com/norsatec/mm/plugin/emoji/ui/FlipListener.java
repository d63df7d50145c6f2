/*
 * Keeps the ad header's dot indicator in step with the flipper by selecting the dot at the page
 * index flipped to.
 */
package com.norsatec.mm.plugin.emoji.ui;

import com.norsatec.mm.ui.base.MMADFlipper;

final class FlipListener implements MMADFlipper.OnFlipListener {
    private final EmojiAdHeaderView view;

    FlipListener(EmojiAdHeaderView view) {
        this.view = view;
    }

    @Override
    public void onFlip(int index) {
        view.dotView.setSelectedDot(index);
    }
}
