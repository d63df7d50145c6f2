/*
 * Shows the chat footer's smiley panel: a row of radio tabs (the default smiley set, one tab per
 * emoji group, a store tab) above a paging flipper of grid pages with a dot indicator.
 * switchToPanel builds grid pages sized from gridWidth and gridHeight and caches them, in gridList
 * for the default set and in subGridMap per product id for groups. onPause saves the selected tab
 * tag and flipper page to account config, and reloadSettings reads them back and rebuilds the
 * tabs. onResume reloads only after a pause. resetLayout resizes the content area per orientation
 * and drops cached grids so the next switch rebuilds them.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatec.mm.AnimIds;
import com.norsatec.mm.DimenRes;
import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.StyleIds;
import com.norsatec.mm.badge.NewBadgeManager;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.pluginsdk.EmojiEventListener;
import com.norsatec.mm.pluginsdk.EmojiManager;
import com.norsatec.mm.pluginsdk.PluginSdkManager;
import com.norsatec.mm.sdk.platformtools.BitmapUtil;
import com.norsatec.mm.sdk.platformtools.Convert;
import com.norsatec.mm.sdk.platformtools.Log;
import com.norsatec.mm.smiley.SmileyCatalog;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.ui.base.MMDotView;
import com.norsatec.mm.ui.base.MMFlipper;
import com.norsatec.mm.ui.base.MMRadioGroupView;
import com.norsatec.mm.ui.base.MMRadioImageButton;
import com.norsatec.mm.ui.base.MMSmoothHorizontalScrollView;
import com.norsatec.mm.ui.base.RadioCheckedListener;
import com.norsatec.mm.uitools.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SmileyPanel extends ChatFooterPanel implements EmojiEventListener
{
    /**
     * Sizes in dip. PROJECTABLE_HEIGHT is the side of one square item in the group grids;
     * PROJECTABLE_WIDTH is converted in buildGrids but its result is not kept.
     */
    private static final int PROJECTABLE_WIDTH = 43;
    private static final int PROJECTABLE_HEIGHT = 80;

    /**
     * Cache of group grid pages: product id string to the ArrayList of SmileySubGrid pages built
     * for it. switchToSubPanel fills it, and resetLayout and destroy empty it.
     */
    private final HashMap subGridMap = new HashMap();

    /**
     * Holds the pages of whichever grid set is shown; onPause saves its current screen and
     * reloadSettings restores it.
     */
    MMFlipper flipper;
    MMDotView dotView;

    private MMSmoothHorizontalScrollView scrollView;
    private MMRadioGroupView radioGroup;

    // height of panel in dip.
    private static int PANEL_HEIGHT_PORTRAIT = 179;
    private static int PANEL_HAIGHT_LANDSCAPE = 122;

    // tabs
    private MMRadioImageButton defaultTabButton;
    private ImageButton storeButton;

    // store entry
    private TextView storeEntryView;

    // misc
    private ArrayList emojiGroups;
    /**
     * Pages for the default tab, built lazily by switchToPanel and reused until resetLayout clears
     * the list.
     */
    private ArrayList gridList;

    /**
     * Grid area size in pixels; while either is 0, switchToPanel and switchToSubPanel return
     * without building anything.
     */
    int gridWidth;
    int gridHeight;
    private Context mContext;
    private int itemHeightPix;
    private int itemWidthPix;

    private int emojiBitmapSizePix;
    private SmileyPanelCallback panelCallback;

    /**
     * Cleared by refreshLayout and set by markTabSwitched.
     */
    boolean tabSwitched = false;
    /**
     * True once some tab button has been checked during the current build; reloadSettings falls
     * back to the default tab when it stays false.
     */
    private boolean tabSelected = false;
    /**
     * Set by onPause so the next onResume rereads the saved settings and rebuilds the tabs exactly
     * once.
     */
    private boolean needsReload = false;
    private boolean noLeftPadding = false;
    private boolean noRightPadding = false;

    int selectedIndex = -1;
    private int lastPageIndex = 0;
    /**
     * Either the literal "TAG_DEFAULT_TAB" or the product id of an emoji group, matching the tag
     * set on the tab buttons.
     */
    String currentTag = "TAG_DEFAULT_TAB";
    private boolean storeEnabled = false;

    private Handler mHandler = new ReloadTabsHandler(this);

    // Opens the store detail page of the given emoji group.
    static void openStoreDetail(SmileyPanel panel, EmojiGroupRecord group)
    {
        // A null group does nothing. The panel's context must be an Activity, because of the cast
        // used for the transition below.
        if (group != null)
        {
            Intent intent = new Intent();
            intent.putExtra("extra_id", group.getProductId());
            intent.putExtra("extra_name", group.getPackName());
            intent.putExtra("extra_copyright", group.getCopyright());
            intent.putExtra("extra_coverurl", group.getCoverUrl());
            intent.putExtra("extra_description", group.getDescription());
            intent.putExtra("extra_price", group.getPrice());
            intent.putExtra("extra_type", group.getType());
            intent.putExtra("extra_flag", group.getFlag());
            // These are fixed values passed to the store detail screen alongside the group's own
            // data.
            intent.putExtra("extra_flag", 1);
            intent.putExtra("preceding_scence", 1);
            intent.putExtra("call_by", 2);
            intent.putExtra("entrance_scence", 5);
            intent.putExtra("MMActivity.OverrideEnterAnimation", AnimIds.activityEnterAnim);
            intent.putExtra("MMActivity.OverrideExitAnimation", AnimIds.activityExitAnim);
            ModuleRouter.startPluginActivity(panel.getContext(), "emoji", ".ui.EmojiStoreDetailUI", intent);
            ((Activity) panel.getContext()).overridePendingTransition(AnimIds.pendingEnterAnim, AnimIds.pendingExitAnim);
        }
    }

    // Opens the emoji store.
    static void openStore(SmileyPanel panel)
    {
        // Opens the store list; unlike openStoreDetail it sends no group data, only the animation
        // overrides and an entrance value of 0.
        Intent intent = new Intent();
        intent.putExtra("MMActivity.OverrideEnterAnimation", AnimIds.activityEnterAnim);
        intent.putExtra("MMActivity.OverrideExitAnimation", AnimIds.activityExitAnim);
        intent.putExtra("entrance_scence", 0);
        ModuleRouter.startPluginActivity(panel.getContext(), "emoji", ".ui.EmojiStoreUI", intent);
        ((Activity) panel.getContext()).overridePendingTransition(AnimIds.pendingEnterAnim, AnimIds.pendingExitAnim);
    }

    /**
     * Static helper for the listener classes that share this package; always returns true.
     */
    static boolean markTabSwitched(SmileyPanel panel)
    {
        panel.tabSwitched = true;
        return true;
    }

    public SmileyPanel(Context context)
    {
        super(context, null);
        init(context);
    }

    public SmileyPanel(Context context, AttributeSet attr)
    {
        super(context, attr);
        init(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only Configuration.ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE (2) trigger a
        // relayout, so an undefined orientation is ignored.
        if (newConfig.orientation == 1 || newConfig.orientation == 2)
            refreshLayout();
    }

    @Override
    public final void refreshLayout()
    {
        // Clearing tabSwitched before resetLayout means the rebuilt layout starts with no recorded
        // tab switch.
        tabSwitched = false;
        resetLayout();
    }

    @Override
    public final void onResume()
    {
        // The user's own group is rebuilt with forceBuild on every resume, so its page count
        // follows its current item count.
        if (!Convert.isNullOrNil(currentTag) && currentTag.equals(String.valueOf(EmojiGroupRecord.OWN_GROUP_ID)))
            switchToSubPanel(currentTag, true);

        if (needsReload)
        {
            reloadSettings();
            needsReload = false;
        }

        // Registered here and removed in onPause, so download events reach the panel only while it
        // is resumed.
        PluginSdkManager.getEmojiManager().addListener(this);
    }

    @Override
    public final void onPause()
    {
        // Clearing tabSelected lets the rebuild in the next onResume pick the saved tab again, or
        // the default tab.
        needsReload = true;
        tabSelected = false;
        // The tag and page are stored under the same two config keys that reloadSettings reads
        // back.
        AccountManager.getAccountStorage().getConfigStorage().set(-29414086, currentTag);
        AccountManager.getAccountStorage().getConfigStorage().set(-29414083, flipper.getCurrentScreen());
        PluginSdkManager.getEmojiManager().removeListener(this);
    }

    @Override
    public final void reset()
    {
        // The footer listener is told whether the default tab is active. The store entry slides in
        // only on the default tab and is hidden with animation on any other.
        if (TextUtils.isEmpty(currentTag) || !currentTag.equals("TAG_DEFAULT_TAB"))
        {
            if (footerListener != null)
                footerListener.setDefaultTabActive(false);
            hideStoreEntry(true);
            return;
        } else
        {
            if (footerListener != null)
                footerListener.setDefaultTabActive(true);
            showStoreEntry();
            return;
        }
    }

    @Override
    public final void refreshTabs()
    {
        // Clearing tabSelected first means that, if the saved tab no longer gets checked,
        // reloadSettings selects the default tab.
        tabSelected = false;
        reloadSettings();
    }

    private void init(Context context)
    {
        mContext = context;
        // The inflated layout must contain every view looked up below; findViewById returns null
        // for a missing one and the calls on it would throw.
        inflate(context, LayoutIds.smileyPanel, this);
        itemHeightPix = getResources().getDimensionPixelSize(DimenRes.tabHeight);
        itemWidthPix = getResources().getDimensionPixelSize(DimenRes.tabWidth);
        emojiBitmapSizePix = getResources().getDimensionPixelSize(DimenRes.tabIconSize);
        // storeEnabled is read from account config before the visibility below is chosen, and
        // showStoreEntry checks it again later.
        storeEnabled = ((Boolean) AccountManager.getAccountStorage().getConfigStorage().get(66832, Boolean.valueOf(false))).booleanValue();
        storeEntryView = (TextView) findViewById(ViewIds.storeEntry);
        storeEntryView.setOnClickListener(storeEntryClickListener);
        flipper = (MMFlipper) findViewById(ViewIds.smileyFlipper);
        dotView = (MMDotView) findViewById(ViewIds.smileyDots);
        scrollView = (MMSmoothHorizontalScrollView) findViewById(ViewIds.tabScrollView);
        radioGroup = (MMRadioGroupView) scrollView.findViewById(ViewIds.tabRadioGroup);
        int visibility;
        // View.VISIBLE (0) when the store is enabled, otherwise View.GONE (8).
        if (storeEnabled)
            visibility = 0;
        else
            visibility = 8;
        storeEntryView.setVisibility(visibility);
        // resetLayout runs before reloadSettings so the flipper has its listeners and the content
        // area its height before any tab is checked. The checked-listener is attached only after
        // that first build.
        resetLayout();
        reloadSettings();
        radioGroup.setOnCheckedListener(radioGroupListener);
    }

    private final View.OnClickListener storeTabClickListener = new StoreTabClickListener(this);


    private final RadioCheckedListener radioGroupListener = new TabCheckedListener(this);

    private final View.OnClickListener storeEntryClickListener = new StoreEntryClickListener(this);

    /**
     * Rebuilds the tab row in order: the default tab, one button per emoji group, the store tab
     * and a hidden placeholder button. Called from reloadSettings, and it may reset currentTag
     * when it skips a selected group.
     */
    final void rebuildTabs()
    {
        radioGroup.removeAllViews();
        defaultTabButton = new MMRadioImageButton(getContext(), null, StyleIds.smileyTabButton);
        defaultTabButton.setMaxHeight(itemHeightPix);
        defaultTabButton.setMinimumHeight(itemHeightPix);
        defaultTabButton.setMaxWidth(itemWidthPix);
        defaultTabButton.setMinimumWidth(itemWidthPix);
        defaultTabButton.setBackgroundResource(DrawableIds.tabBackground);
        defaultTabButton.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        defaultTabButton.setImageResource(DrawableIds.defaultTabIcon);
        defaultTabButton.setTag("TAG_DEFAULT_TAB");
        defaultTabButton.setClickable(true);
        radioGroup.addView(defaultTabButton);
        // The default tab is checked when currentTag is empty or names it.
        if (TextUtils.isEmpty(currentTag) || !TextUtils.isEmpty(currentTag) && currentTag.equals("TAG_DEFAULT_TAB"))
        {
            tabSelected = true;
            defaultTabButton.setChecked(true);
        }
        // With a null group list, only the default tab is added, without the store tab or the
        // placeholder.
        if (emojiGroups == null)
        {
            Log.w("MicroMsg.SmileyPanel", "emoji group info list is null, return");
        } else
        {
            for (Iterator iterator = emojiGroups.iterator(); iterator.hasNext(); )
            {
                EmojiGroupRecord groupInfo = (EmojiGroupRecord) iterator.next();
                MMRadioImageButton groupButton = new MMRadioImageButton(getContext(), null, StyleIds.smileyTabButton);
                groupButton.setMaxHeight(itemHeightPix);
                groupButton.setMinimumHeight(itemHeightPix);
                groupButton.setMaxWidth(itemWidthPix);
                groupButton.setMinimumWidth(itemWidthPix);
                groupButton.setBackgroundResource(DrawableIds.tabBackground);
                groupButton.setScaleType(android.widget.ImageView.ScaleType.CENTER);
                // The built-in group and the user's own group get fixed drawables; other groups
                // get a downloaded icon bitmap.
                if (groupInfo.getProductId().equals(String.valueOf(EmojiGroupRecord.BUILT_IN_GROUP_ID)))
                {
                    groupButton.setImageResource(DrawableIds.builtInGroupIcon);
                } else
                if (groupInfo.getProductId().equals(String.valueOf(EmojiGroupRecord.OWN_GROUP_ID)))
                {
                    groupButton.setImageResource(DrawableIds.ownGroupIcon);
                } else
                {
                    Bitmap bitmap;
                    // A group whose status is not 1 is made non-checkable and its icon is
                    // requested with its icon URL (mode 5). Status 1 groups are checkable and use
                    // mode 6 with an empty URL.
                    if (groupInfo.getStatus() != 1)
                    {
                        EmojiManager emojiManager = PluginSdkManager.getEmojiManager();
                        String productId = groupInfo.getProductId();
                        String iconUrl = groupInfo.getIconUrl();
                        UiUtil.getDensity(getContext());
                        bitmap = emojiManager.getGroupIcon(productId, 5, iconUrl);
                        groupButton.setCheckable(false);
                    } else
                    {
                        EmojiManager emojiManager = PluginSdkManager.getEmojiManager();
                        String productId = groupInfo.getProductId();
                        UiUtil.getDensity(getContext());
                        bitmap = emojiManager.getGroupIcon(productId, 6, "");
                        groupButton.setCheckable(true);
                    }
                    // The icon is scaled to emojiBitmapSizePix square. With no bitmap and an empty
                    // icon URL, the group gets no tab; with no bitmap but a URL, the tab is still
                    // added without an image.
                    if (bitmap != null)
                    {
                        groupButton.setImageBitmap(BitmapUtil.scaleBitmap(bitmap, emojiBitmapSizePix, emojiBitmapSizePix,
                                false, true));
                    } else
                    if (TextUtils.isEmpty(groupInfo.getIconUrl()))
                    {
                        // The manager is told the icon is missing. If this group was selected, the
                        // selection falls back to the default tab.
                        PluginSdkManager.getEmojiManager().onGroupIconMissing(groupInfo.getProductId());
                        if (currentTag.equals(groupInfo.getProductId()))
                            currentTag = "TAG_DEFAULT_TAB";
                        continue;
                    }
                }
                // The product id is the plain tag that currentTag is compared with; the record
                // itself goes under a keyed tag.
                groupButton.setTag(groupInfo.getProductId());
                groupButton.setTag(StringIds.emojiGroupTag, groupInfo);
                groupButton.setClickable(true);
                radioGroup.addView(groupButton);
                // A saved tag is restored: the own and built-in groups are checked whenever they
                // match, other groups only when their status is 1. A match on a status other than
                // 1 leaves tabSelected unchanged.
                if (!TextUtils.isEmpty(currentTag) && currentTag.equals(groupInfo.getProductId()))
                    if (currentTag.equals(String.valueOf(EmojiGroupRecord.OWN_GROUP_ID)) ||
                            currentTag.equals(String.valueOf(EmojiGroupRecord.BUILT_IN_GROUP_ID)))
                    {
                        tabSelected = true;
                        groupButton.setChecked(true);
                    } else
                    if (groupInfo.getStatus() == 1)
                    {
                        tabSelected = true;
                        groupButton.setChecked(true);
                    }
            }

            // The store tab uses the highlighted background when the badge manager reports
            // something new.
            boolean hasNew = NewBadgeManager.getInstance().hasNew(262147);
            Log.e("MicroMsg.SmileyPanel", "Has new [%b]", Boolean.valueOf(hasNew));
            ImageView storeTab = new ImageView(getContext());
            storeTab.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            if (hasNew)
                storeTab.setBackgroundResource(DrawableIds.tabBackgroundNew);
            else
                storeTab.setBackgroundResource(DrawableIds.tabBackground);
            storeTab.setImageResource(DrawableIds.storeTabIcon);
            storeTab.setTag("TAG_STORE_TAB");
            // The store tab is an ImageView, not a radio button, so it cannot be checked and only
            // opens the store through its click listener.
            storeTab.setClickable(false);
            storeTab.setOnClickListener(storeTabClickListener);
            radioGroup.addView(storeTab);
            storeButton = new ImageButton(getContext(), null, StyleIds.smileyTabButton);
            // The placeholder starts as View.GONE (8); showStoreEntry and hideStoreEntry switch it
            // between INVISIBLE and GONE.
            storeButton.setBackgroundResource(DrawableIds.tabPlaceholderBackground);
            storeButton.setClickable(false);
            storeButton.setVisibility(8);
            radioGroup.addView(storeButton);
        }
    }

    private void reloadSettings()
    {
        // String.valueOf turns a missing config value into the text "null", so that string counts
        // as empty here too.
        currentTag = String.valueOf(AccountManager.getAccountStorage().getConfigStorage().get(-29414086));
        if (TextUtils.isEmpty(currentTag) || currentTag.equals("null"))
            currentTag = "TAG_DEFAULT_TAB";
        // A stored page index of another type is logged and ignored, keeping the previous
        // lastPageIndex. The page is shown once the saved tab is checked again.
        Object value = AccountManager.getAccountStorage().getConfigStorage().get(-29414083);
        if (value != null)
            try
            {
                lastPageIndex = ((Integer) value).intValue();
            }
            catch (ClassCastException e)
            {
                Log.e("MicroMsg.SmileyPanel", "Get ConfigStg Last Smiley Page fail.");
            }
        // Groups are fetched fresh on each reload, so tabs reflect groups added or removed since
        // the last build.
        emojiGroups = PluginSdkManager.getEmojiManager().getEmojiGroups();
        rebuildTabs();
        // If rebuildTabs checked nothing, for example because the saved group was skipped or its
        // status is not 1, the default tab is selected.
        if (!tabSelected)
        {
            tabSelected = true;
            currentTag = "TAG_DEFAULT_TAB";
            defaultTabButton.setChecked(true);
        }
        // The dots follow whatever screen the flipper reports after the restore, not lastPageIndex
        // directly.
        flipper.setCurrentScreen(lastPageIndex);
        dotView.setSelectedDot(flipper.getCurrentScreen());
    }

    private int getOrientation()
    {
        // "window" is Context.WINDOW_SERVICE. A square display returns 2 (landscape), like the
        // Configuration constant.
        Display display = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        if (display.getWidth() < display.getHeight())
            return 1;
        else
            return 2;
    }

    /**
     * Clears the flipper, attaches new size and page listeners, sets the content height for the
     * current orientation, and empties both grid caches so the next switch builds pages for the
     * new size.
     */
    private void resetLayout()
    {
        flipper.removeAllViews();
        flipper.setOnFlipperListener(new FlipperSizeListener(this));
        flipper.setOnFlipperPageListener(new FlipperPageListener(this));
        android.widget.LinearLayout.LayoutParams layoutparams;
        if (getOrientation() == 2)
        {
            View view = findViewById(ViewIds.smileyPanelContent);
            layoutparams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
            // Landscape uses 122 dip, portrait 179 dip, converted to pixels for the current
            // density.
            layoutparams.height = UiUtil.fromDPToPix(mContext, PANEL_HAIGHT_LANDSCAPE);
            view.setLayoutParams(layoutparams);
            if (gridList != null && gridList.size() > 0)
                gridList.clear();
            if (subGridMap != null && subGridMap.size() > 0)
                subGridMap.clear();
        } else
        {
            View view = findViewById(ViewIds.smileyPanelContent);
            layoutparams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
            layoutparams.height = UiUtil.fromDPToPix(mContext, PANEL_HEIGHT_PORTRAIT);
            view.setLayoutParams(layoutparams);
            // In portrait, each default grid page and each group page is released before the lists
            // are cleared.
            if (gridList != null && gridList.size() > 0)
            {
                for (Iterator iterator = gridList.iterator(); iterator.hasNext(); )
                    ((SmileyGrid) iterator.next()).release();

                gridList.clear();
            }
            if (subGridMap != null && subGridMap.size() > 0)
            {
                Iterator iterator = subGridMap.values().iterator();
                do
                {
                    if (!iterator.hasNext())
                        break;
                    ArrayList grids = (ArrayList) iterator.next();
                    for (Iterator gridIterator = grids.iterator(); gridIterator.hasNext(); )
                        ((SmileySubGrid) gridIterator.next()).release();

                } while (true);
                subGridMap.clear();
            }
        }
    }

    /**
     * Empty ids are ignored. The default tab's pages are built once and reused until resetLayout
     * clears them. Any other id goes to switchToSubPanel.
     */
    public final void switchToPanel(String productId, boolean forceBuild)
    {
        Log.d("MicroMsg.SmileyPanel", "[swicthToPanel] productId:%s", productId);
        if (TextUtils.isEmpty(productId))
            return;
        if (productId.equals("TAG_DEFAULT_TAB"))
        {
            if (gridWidth == 0 || gridHeight == 0)
                return;
            if (gridList == null || gridList.size() <= 0)
            {
                gridList = new ArrayList();
                // getOrientation() 2 gives the 14-column landscape layout; anything else gives the
                // 7-column portrait layout.
                if (getOrientation() == 2)
                    buildGrids(false);
                else
                    buildGrids(true);
            }
            showGrids(gridList);
            return;
        }
        switchToSubPanel(productId, forceBuild);
    }

    /**
     * Rows are 48 dip high. For example, gridHeight 288 px at density 2 gives 96 px rows, so 3
     * rows; with 7 columns that is 21 items per page. If the two smiley sets total 150, ceil(150 /
     * 21) gives 8 pages.
     */
    private void buildGrids(boolean portrait)
    {
        UiUtil.fromDPToPix(mContext, PROJECTABLE_WIDTH);
        int rowHeight = UiUtil.fromDPToPix(mContext, 48);
        int rowCount = gridHeight / rowHeight;
        int columnCount;
        if (portrait)
            columnCount = 7;
        else
            columnCount = 14;
        int itemsPerPage = columnCount * rowCount;

        // Each padding flag drops one smiley set from the count: noLeftPadding zeroes the first
        // set, noRightPadding the second.
        int left = noLeftPadding ? 0 : SmileyCatalog.getFirstSetCount(mContext);
        int right = noRightPadding ? 0 : SmileyCatalog.getSecondSetCount(mContext);
        int maxItems = left + right;
        int pageCount = (int) Math.ceil((double) maxItems / (double) itemsPerPage);
        // A fresh list inflates one grid per page. An existing list keeps its size and is set up
        // again with the new counts.
        if (gridList == null || gridList.size() == 0)
        {
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++)
            {
                SmileyGrid grid = (SmileyGrid) inflate(mContext, LayoutIds.smileyGrid, null);
                grid.setNoPadding(noLeftPadding, noRightPadding);
                grid.setup(20, pageIndex, maxItems, itemsPerPage, pageCount, columnCount, "", gridWidth);
                gridList.add(grid);
            }
        } else
        {
            for (int pageIndex = 0; pageIndex < gridList.size(); pageIndex++)
            {
                SmileyGrid grid = (SmileyGrid) gridList.get(pageIndex);
                grid.setNoPadding(noLeftPadding, noRightPadding);
                grid.setup(20, pageIndex, maxItems, itemsPerPage, pageCount, columnCount, "", gridWidth);
            }

        }
        if (gridList != null)
        {
            SmileyGrid pageGrid;
            // The loop's update clause sets the item listener after each grid's footer listener is
            // set.
            for (Iterator iterator = gridList.iterator(); iterator.hasNext(); pageGrid.setItemListener(itemListener))
            {
                pageGrid = (SmileyGrid) iterator.next();
                pageGrid.setFooterListener(footerListener);
            }

        }
    }

    /**
     * The own group is rebuilt on every call, other groups only when not cached or when forceBuild
     * is set. The resulting pages are always shown from subGridMap.
     */
    private void switchToSubPanel(String productId, boolean forceBuild)
    {
        if (!subGridMap.containsKey(productId) || forceBuild
                || productId.equals(String.valueOf(EmojiGroupRecord.OWN_GROUP_ID)))
        {
            int totalCount;
            int elementType;
            ArrayList subGridList = new ArrayList();
            if (gridWidth == 0 || gridHeight == 0)
                return;
            // Items are square. For example, an 80 dip side at density 2 is 160 px, so a 720 x 320
            // px grid gives 4 columns and 2 rows, 8 items per page.
            int itemSize = UiUtil.fromDPToPix(mContext, PROJECTABLE_HEIGHT);
            int numColumns = gridWidth / itemSize;
            int numRows = gridHeight / itemSize;
            Log.e("MicroMsg.SmileyPanel", "mGridViewWidth:%d,mGridViewHeight:%d",
                    new Object[]{Integer.valueOf(gridWidth), Integer.valueOf(gridHeight)});
            Log.e("MicroMsg.SmileyPanel", "itemSizeInPix:%d,numColumns:%d,numRows:%d",
                    new Object[]{Integer.valueOf(itemSize), Integer.valueOf(numColumns), Integer.valueOf(numRows)});
            int itemsPerPage = numColumns * numRows;
            if (productId.equals(String.valueOf(EmojiGroupRecord.OWN_GROUP_ID)))
            {
                elementType = 25;
                // The own group has one more slot than its stored emoji count, and 1 when the SD
                // card is unavailable. Other groups count 0 without an SD card, which yields no
                // pages.
                totalCount = AccountManager.getAccountStorage().isSDCardAvailable() ? PluginSdkManager.getEmojiManager().getOwnEmojiCount() + 1 : 1;
            } else
            {
                elementType = 23;
                if (AccountManager.getAccountStorage().isSDCardAvailable())
                    totalCount = PluginSdkManager.getEmojiManager().getEmojiCount(productId);
                else
                    totalCount = 0;
            }
            // For example, an own group with 10 emoji has 11 slots, and with 8 per page that is
            // ceil(11 / 8) = 2 pages.
            int pageNum = (int) Math.ceil((double) totalCount / (double) itemsPerPage);
            for (int i = 0; i < pageNum; i++)
            {
                SmileySubGrid grid = (SmileySubGrid) inflate(mContext, LayoutIds.smileySubGrid, null);
                grid.setup(elementType, i, totalCount, itemsPerPage, pageNum, numColumns, productId, gridWidth);
                grid.setFlipper(flipper);
                // Shared state of SmileySubGrid is reset after each page is set up.
                SmileySubGrid.resetSharedState();
                subGridList.add(grid);
            }

            SmileySubGrid subGrid;
            for (Iterator iterator = subGridList.iterator(); iterator.hasNext(); subGrid.setItemListener(itemListener))
            {
                subGrid = (SmileySubGrid) iterator.next();
                subGrid.setFooterListener(footerListener);
            }

            subGridMap.put(productId, subGridList);
            // A forced build also clears the flipper and its page state before the new pages are
            // added by showSubGrids.
            if (forceBuild)
            {
                flipper.removeAllViews();
                flipper.resetPages();
                flipper.removeAllViews();
            }
        }
        showSubGrids((ArrayList) subGridMap.get(productId));
    }

    /**
     * Replaces the flipper's pages with the given grids, each filling the flipper. Zero or one
     * page makes the dots View.INVISIBLE (4) so they keep their space; otherwise the dots are
     * reset to the first page.
     */
    private void showGrids(ArrayList grids)
    {
        flipper.removeAllViews();
        GridView gridview;
        for (Iterator iterator = grids.iterator(); iterator.hasNext(); flipper.addView(gridview,
                new android.widget.LinearLayout.LayoutParams(-1, -1)))
            gridview = (GridView) iterator.next();

        if (grids.size() <= 1)
        {
            dotView.setVisibility(4);
            return;
        }
        dotView.setVisibility(0);
        dotView.setDotCount(grids.size());
        dotView.setSelectedDot(0);
    }

    /**
     * Same page and dot handling as showGrids, used for group pages.
     */
    private void showSubGrids(ArrayList grids)
    {
        flipper.removeAllViews();
        GridView gridview;
        for (Iterator iterator = grids.iterator(); iterator.hasNext(); flipper.addView(gridview,
                new android.widget.LinearLayout.LayoutParams(-1, -1)))
            gridview = (GridView) iterator.next();

        if (grids.size() <= 1)
        {
            dotView.setVisibility(4);
            return;
        }
        dotView.setVisibility(0);
        dotView.setDotCount(grids.size());
        dotView.setSelectedDot(0);
    }

    /**
     * Only works when the store is enabled. The placeholder becomes INVISIBLE so it still takes
     * space, and the entry slides in from its own width to 0 over 250 ms.
     */
    public final void showStoreEntry()
    {
        if (!storeEnabled)
            return;

        if (storeButton != null)
            storeButton.setVisibility(4);
        if (storeEntryView != null)
        {
            TranslateAnimation anim = new TranslateAnimation(storeEntryView.getWidth(),
                    0.0F, 0.0F, 0.0F);
            anim.setDuration(250L);
            storeEntryView.startAnimation(anim);
            storeEntryView.setVisibility(0);
        }
    }

    @Override
    public final void hideStoreEntry(boolean anim)
    {
        if (storeButton != null)
            storeButton.setVisibility(8);
        // Only a currently VISIBLE entry is animated or hidden. The placeholder is set to GONE in
        // every case.
        if (storeEntryView != null && storeEntryView.getVisibility() == 0)
        {
            if (anim)
            {
                TranslateAnimation trans = new TranslateAnimation(0.0F,
                        storeEntryView.getWidth(), 0.0F, 0.0F);
                trans.setDuration(250L);
                storeEntryView.startAnimation(trans);
            }
            storeEntryView.setVisibility(8);
        }
    }

    @Override
    public final void hideTabBar()
    {
        if (radioGroup != null)
            radioGroup.setVisibility(8);
    }

    @Override
    public final void setStoreEntryEnabled(boolean enabled)
    {
        if (storeEntryView != null)
            storeEntryView.setEnabled(enabled);
    }

    @Override
    public final void destroy()
    {
        // The listeners are dropped first; each cached group page is then destroyed and the map
        // cleared. The default grid list is not touched here.
        panelCallback = null;
        footerListener = null;
        if (subGridMap != null && subGridMap.size() > 0)
        {
            Iterator iterator = subGridMap.values().iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                ArrayList grids = (ArrayList) iterator.next();
                for (Iterator gridIterator = grids.iterator(); gridIterator.hasNext(); )
                    ((SmileySubGrid) gridIterator.next()).destroy();

            } while (true);
            subGridMap.clear();
        }
    }

    @Override
    public final void onFinishDownloadImage()
    {
        Log.i("MicroMsg.SmileyPanel", "finishDownloadImage, reload radio group view");
        // The tab rebuild is not done in this callback; it is posted to mHandler as an empty
        // message with what 0.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public final void setNoLeftPadding(boolean noPadding)
    {
        // Setting the left flag always clears the right flag. Both take effect the next time
        // buildGrids runs.
        noLeftPadding = noPadding;
        noRightPadding = false;
    }

}
