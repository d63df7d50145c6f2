/*
 * Tracks which page of a grid paper is showing and moves the paper's window of kept pages when the
 * user reaches its edge. The flipper reports each page change here. The paper's current page is
 * updated first, then the dot row, the paper's own hook and any outside page listener. A refresh
 * follows only when the new page sits on the first or last kept page and more pages exist beyond
 * it.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

import com.norsatec.mm.ui.base.OnFlipperPageListener;

/** Moves the current page and its dot; at the edge of the kept pages the window moves along. */
final class FlipperPageListener implements OnFlipperPageListener {
    private final BaseGridPaper paper;

    FlipperPageListener(BaseGridPaper paper) {
        this.paper = paper;
    }

    @Override
    public void onPageChanged(int page) {
        // The page is stored before any callback runs, so the dot view, the hook and the listener
        // all read the same value.
        paper.currentVirtualPage = page;
        paper.dotView.setSelectedDot(paper.currentVirtualPage);
        paper.onPageSelected(paper.currentVirtualPage);
        if (paper.pageListener != null) {
            paper.pageListener.onPageSelected(paper.currentVirtualPage);
        }
        // Take virtualPageCount 10 with pages 3 to 5 kept: page 3 refreshes because pages 0 to 2
        // lie before it, and page 5 refreshes because 6 to 9 lie after it. With firstActivePage 0,
        // landing on page 0 does not refresh.
        boolean atFirst = paper.currentVirtualPage == paper.firstActivePage && paper.firstActivePage > 0;
        boolean atLast = paper.currentVirtualPage == paper.lastActivePage && paper.lastActivePage < paper.virtualPageCount - 1;
        // The refresh comes after the callbacks, so listeners see the new page before the pages
        // are rebuilt.
        if (atFirst || atLast) {
            paper.refresh();
        }
    }
}
