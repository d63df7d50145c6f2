/*
 * Forwards an adapter's data change to its paper as a full refresh.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

final class GridAdapterListener {
    private final BaseGridPaper paper;

    GridAdapterListener(BaseGridPaper paper) {
        this.paper = paper;
    }

    void onDataChanged() {
        paper.refresh();
    }
}
