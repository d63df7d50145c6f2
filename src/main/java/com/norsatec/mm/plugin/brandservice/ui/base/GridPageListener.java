/*
 * Callbacks from a grid paper for a new page layout and for a selected page.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

public interface GridPageListener {
    void onPageCountChanged(int pageCount, int rowCount, int columnCount);

    void onPageSelected(int page);
}
