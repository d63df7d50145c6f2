/*
 * When the flipper's size changes, stores the new size on the paper, lets the paper recompute its
 * layout, and queues a full refresh.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

import com.norsatec.mm.ui.base.OnFlipperListener;

/** Lays the pages out again for the flipper's new size. */
final class FlipperListener implements OnFlipperListener {
    private final BaseGridPaper paper;

    FlipperListener(BaseGridPaper paper) {
        this.paper = paper;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        paper.gridWidth = width;
        paper.gridHeight = height;
        paper.onGridSizeChanged(width, height);
        // Laid out again after this layout pass, so that the new pages are measured first.
        paper.post(paper::refresh);
    }
}
