/*
 * Lays out adapter items as pages of a grid inside a flipper with a page-dot indicator. init works
 * out columns and rows from the grid size and item size, counts the pages, and builds child grids
 * for a window of at most three pages around the current one, each filled through insertSubGrid.
 * No pages are built while gridWidth or gridHeight is 0. init runs again on setGridAdapter and
 * refresh. refreshSubGrid redraws all built pages, only those after or before the current screen,
 * or only the current one.
 */
package com.norsatec.mm.plugin.brandservice.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.uitools.UiUtil;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.ui.base.MMDotView;
import com.norsatec.mm.ui.base.MMFlipper;
import com.norsatec.mm.ui.base.OnFlipperListener;
import com.norsatec.mm.ui.base.OnFlipperPageListener;

public class BaseGridPaper extends LinearLayout {
    public MMFlipper flipper;
    protected MMDotView dotView;
    protected GridAdapter gridAdapter;
    protected GridPageListener pageListener;
    /**
     * Index among all pages; init clamps it into 0 to virtualPageCount - 1, or to 0 when there are
     * no pages.
     */
    protected int currentVirtualPage = 0;
    /**
     * Number of pages built as child views; init caps it at 3 and at the page count.
     */
    protected int activePageCount = 3;
    /**
     * Inclusive page bounds of the built window; flipper child i holds page firstActivePage + i.
     */
    protected int firstActivePage = 0;
    protected int lastActivePage = this.activePageCount - 1;
    protected int virtualPageCount = 0;
    protected int columnCount = 0;
    protected int rowCount = 0;
    /**
     * Passed to the dot view as its maximum dot count.
     */
    protected int pageSize = 20;
    protected int gridWidth;
    protected int gridHeight;
    protected int lastGridWidth = -1;
    protected int lastGridHeight = -1;
    protected int cachedWidth = -1;
    protected int cachedHeight = -1;
    protected int itemWidthPx = 0;
    protected int itemHeightPx = 0;
    protected int itemWidthDp = 96;
    protected int itemHeightDp = 96;
    protected int horizontalSpacing = 10;
    protected int verticalSpacing = 10;
    /**
     * Set when the orientation becomes portrait (1) or landscape (2).
     */
    protected boolean configChanged = false;
    /**
     * Held as fields so the same listener objects are attached when init first finds the flipper.
     */
    private final OnFlipperListener flipperListener = new FlipperListener(this);
    private final OnFlipperPageListener flipperPageListener = new FlipperPageListener(this);

    public BaseGridPaper(Context context) {
        this(context, null);
    }

    public BaseGridPaper(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    // Inflating the layout into this view provides the dot view and flipper that init looks
	    // up.
	    inflate(getContext(), LayoutIds.base_grid_paper, this);
    }

    public final void setPageListener(GridPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public final void setItemWidthDefault() {
        this.itemWidthDp = 100;
    }

    public final void setItemHeightDefault() {
        this.itemHeightDp = 100;
    }

    public final void clearItemSpacing() {
        this.verticalSpacing = 0;
        this.horizontalSpacing = 0;
    }

    /**
     * A null adapter is accepted; init then counts zero items.
     */
    public void setGridAdapter(GridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
        if (this.gridAdapter != null) {
            this.gridAdapter.setAdapterListener(new GridAdapterListener(this));
        }
        init();
    }

    public final void refresh() {
        Log.f("MicroMsg.BrandService.BaseGridPaper", "refreshed:virtualPage[%d], col[%d], row[%d]", Integer.valueOf(this.currentVirtualPage), Integer.valueOf(this.columnCount), Integer.valueOf(this.rowCount));
        init();
    }

    protected void onPageSelected(int index) {
    }

    protected void onGridSizeChanged(int curW, int curH) {
    }

    private void init() {
        Log.v("MicroMsg.BrandService.BaseGridPaper", "MMGridPaper initFlipper");
        // The dot view and flipper are looked up once and reused; flipper listeners are attached
        // only on that first lookup.
        if (this.dotView == null) {
            this.dotView = (MMDotView) findViewById(ViewIds.grid_dot_view);
        }
        this.dotView.setMaxCount(this.pageSize);
        if (this.flipper == null) {
            this.flipper = (MMFlipper) findViewById(ViewIds.grid_flipper);
            this.flipper.setOnFlipperListener(this.flipperListener);
            this.flipper.setOnFlipperPageListener(this.flipperPageListener);
        }
        Log.v("MicroMsg.BrandService.BaseGridPaper", "initSubGrid");
        // Without a grid size only the views are set up, and pages and dots keep their previous
        // state.
        if (this.gridWidth == 0 || this.gridHeight == 0) {
            Log.w("MicroMsg.BrandService.BaseGridPaper", "initSubGrid:gridWithd or gridHeight is 0");
            return;
        }
        this.itemWidthPx = UiUtil.fromDPToPix(getContext(), this.itemWidthDp);
        this.itemHeightPx = UiUtil.fromDPToPix(getContext(), this.itemHeightDp);
        int headerHeight = UiUtil.fromDPToPix(getContext(), 40);
        // Example: gridWidth 720px and gridHeight 1000px with 100dp items at density 2 gives 200px
        // items and an 80px header, so 720/200 = 3 columns and (1000-80)/200 = 4 rows, 12 items
        // per page. A count of 0 is raised to 1 so the page size is never zero.
        this.columnCount = this.gridWidth / this.itemWidthPx;
        this.rowCount = (this.gridHeight - headerHeight) / this.itemHeightPx;
        if (this.columnCount == 0) {
            this.columnCount = 1;
        }
        if (this.rowCount == 0) {
            this.rowCount = 1;
        }
        int oneVirtualPageSize = this.rowCount * this.columnCount;
        this.virtualPageCount = 0;
        int listItemCount = 0;
        if (this.gridAdapter != null) {
            listItemCount = this.gridAdapter.getCount();
        }
        // Pages needed for all items, rounded up
        this.virtualPageCount += (listItemCount / oneVirtualPageSize) + (listItemCount % oneVirtualPageSize > 0 ? 1 : 0);
        // With no items virtualPageCount is 0, min gives -1, and the max below brings it back to
        // 0.
        this.currentVirtualPage = Math.min(this.virtualPageCount - 1, this.currentVirtualPage);
        this.currentVirtualPage = Math.max(this.currentVirtualPage, 0);
        // The window is centered on the current page, then moved back to stay in range. Example:
        // 10 pages with current page 9 give first = max(0, 9-1) = 8, then min(10-3, 8) = 7, so
        // pages 7 to 9 are built. With 2 pages the window covers 0 to 1, and with 0 pages last is
        // -1 and nothing is built.
        this.activePageCount = 3;
        this.activePageCount = Math.min(this.activePageCount, this.virtualPageCount);
        this.firstActivePage = Math.max(0, this.currentVirtualPage - (this.activePageCount >> 1));
        this.firstActivePage = Math.min(this.virtualPageCount - this.activePageCount, this.firstActivePage);
        this.lastActivePage = (this.firstActivePage + this.activePageCount) - 1;
        Log.d("MicroMsg.BrandService.BaseGridPaper", "initSubGrid:item[%ddp,%ddp], row[%d], column[%d], activePage[%d], virtualPage[%d], curVirtualPage[%d], edge[%d, %d]", Integer.valueOf(this.itemWidthDp), Integer.valueOf(this.itemHeightDp), Integer.valueOf(this.rowCount), Integer.valueOf(this.columnCount), Integer.valueOf(this.activePageCount), Integer.valueOf(this.virtualPageCount), Integer.valueOf(this.currentVirtualPage), Integer.valueOf(this.firstActivePage), Integer.valueOf(this.lastActivePage));
        // The listener hears the new page count and grid shape before the child grids are rebuilt.
        if (this.pageListener != null) {
            this.pageListener.onPageCountChanged(this.virtualPageCount, this.rowCount, this.columnCount);
        }
        // Every child is rebuilt in page order, which keeps the child-to-page mapping of the
        // window.
        this.flipper.removeAllViews();
        int page = this.firstActivePage;
        while (page <= this.lastActivePage) {
            CustomGridView view = (CustomGridView) inflate(getContext(), LayoutIds.custom_grid_view, null);
            insertSubGrid(view, page);
	        this.flipper.addView(view, new LayoutParams(-1, -1));
            page++;
        }
        if (this.virtualPageCount < 0) {
            Log.a("MicroMsg.BrandService.BaseGridPaper", "assert mVirtualPageCount = %d", Integer.valueOf(this.virtualPageCount));
            return;
        }
        this.dotView.setDotCount(this.virtualPageCount);
        // 4 is View.INVISIBLE, so the dots keep their space; they show only with an adapter and
        // more than one page.
        if (this.gridAdapter == null || this.virtualPageCount <= 1) {
            this.dotView.setVisibility(4);
        } else {
            this.dotView.setVisibility(0);
        }
        // The flipper screen is the current page's offset inside the window. Example: page 8 with
        // a window starting at 7 selects screen 1.
        page = this.currentVirtualPage;
        if (page >= this.virtualPageCount) {
            Log.w("MicroMsg.BrandService.BaseGridPaper", "cur virtual page is error, fit it ");
            this.currentVirtualPage = this.virtualPageCount - 1;
            page = this.currentVirtualPage;
        }
        this.flipper.setCurrentScreen(page - this.firstActivePage);
        this.flipper.setCurrentVirtualPage(this.currentVirtualPage);
        this.dotView.setSelectedDot(this.currentVirtualPage);
    }

    /**
     * Gives one child grid its page index, the row and column counts, item and grid sizes and the
     * adapter, then asks it to redraw.
     */
    final void insertSubGrid(CustomGridView view, int index) {
        Log.e("MicroMsg.BrandService.BaseGridPaper", "insertSubGrid, %d", Integer.valueOf(index));
        SubGridParams params = new SubGridParams();
        params.index = index;
        params.rows = this.rowCount;
        params.columns = this.columnCount;
        params.itemWidth = this.itemWidthPx;
        params.itemHeight = this.itemHeightPx;
        params.width = this.gridWidth;
        params.height = this.gridHeight;
        params.adapter = this.gridAdapter;
        view.setParams(params);
        view.refreshGrid();
    }

    /**
     * ViewGroup.getChildAt returns null for an index outside the children, which refreshSubGrid
     * checks for.
     */
    protected final CustomGridView getCurrentGrid() {
        return (CustomGridView) this.flipper.getChildAt(this.flipper.getCurrentScreen());
    }

    /**
     * NEXT redraws the children after the current screen, PREVIOUS those before it, ALL every
     * child, and any other type only the current one.
     */
    protected final void refreshSubGrid(GridRefreshType type) {
        int i;
        Log.e("MicroMsg.BrandService.BaseGridPaper", "refreshSubGrid, type %s", type.toString());
        if (GridRefreshType.ALL == type) {
            for (i = this.flipper.getChildCount() - 1; i >= 0; i--) {
                CustomGridView grid = (CustomGridView) this.flipper.getChildAt(i);
                grid.refreshGrid();
            }
        } else if (GridRefreshType.NEXT == type) {
            CustomGridView view = null;
            for (i = this.flipper.getChildCount() - 1; i > this.flipper.getCurrentScreen(); i--) {
                view = (CustomGridView) this.flipper.getChildAt(i);
                view.refreshGrid();
            }
        } else if (GridRefreshType.PREVIOUS == type) {
            for (i = 0; i < this.flipper.getCurrentScreen(); i++) {
                CustomGridView grid = (CustomGridView) this.flipper.getChildAt(i);
                grid.refreshGrid();
            }
        } else {
            CustomGridView current = getCurrentGrid();
            if (current == null) {
                Log.w("MicroMsg.BrandService.BaseGridPaper", "refreshSbuGrid: but current page is null");
            } else {
                current.refreshGrid();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any other orientation value leaves configChanged as it was.
        if (newConfig.orientation == 1 || newConfig.orientation == 2) {
            Log.v("MicroMsg.BrandService.BaseGridPaper", "onConfigChanged:" + newConfig.orientation);
            this.configChanged = true;
        }
    }
}
