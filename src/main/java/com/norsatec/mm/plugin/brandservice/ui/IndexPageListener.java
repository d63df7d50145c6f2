/*
 * Only logs the index grid's paging events: the page, row and column counts when they change, and
 * each page as it is selected.
 */
package com.norsatec.mm.plugin.brandservice.ui;

import com.norsatec.mm.plugin.brandservice.ui.base.GridPageListener;
import com.norsatec.mm.sdk.platformtools.Log;

final class IndexPageListener implements GridPageListener {
    private final BrandServiceIndexUI ui;

    IndexPageListener(BrandServiceIndexUI ui) {
        this.ui = ui;
    }

    @Override
    public void onPageCountChanged(int pageCount, int rowCount, int columnCount) {
        Log.d("MicroMsg.BrandServiceIndexUI", "pages:%d rows:%d columns:%d", pageCount, rowCount, columnCount);
    }

    @Override
    public void onPageSelected(int page) {
        // Reads serviceType from the screen on every event, so the log shows its current value.
        Log.d("MicroMsg.BrandServiceIndexUI", "page:%d of type %d", page, ui.serviceType);
    }
}
