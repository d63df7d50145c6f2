/*
 * Builds one list row per item of the current EmojiGroupInfo and pairs each product id with an
 * EmojiProductStorage that holds its status and progress. getView binds a recycled RowHolder and
 * gets the state through getProductStorage, which moves it to 7 once the group storage has the
 * pack. getActionText turns the status into a button label, or into null to show a progress bar. A
 * press goes to the GroupChangeListener with the row as its ProductActionCallback, so the listener
 * can redraw that row later. The two maps last across redraws until prepareAdapter, clear or
 * setNeedRefresh empties them.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupInfo;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.storage.EmojiProductStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of emoji packs, each with the action its status allows: the price to buy, download,
 * progress while downloading, or downloaded. Mode 1 is the store, mode 2 the purchased packs.
 */
public class EmojiPaidAdapter extends BaseAdapter {
    private final Context context;
    private final int mode;
    private GroupChangeListener callback;
    private EmojiGroupInfo groupInfo;
    private ListView listView;
    private boolean overseas;
    private boolean purchaseEnabled;
    private boolean downloadEnabled;
    private boolean statusEnabled;
    private boolean hasCachedData;
    /**
     * One state per product id, made on first use by getProductStorage and handed out by
     * getStorageMap, so a status a caller sets there shows on the next redraw.
     */
    private final HashMap<String, EmojiProductStorage> storageMap = new HashMap<>();
    /** Product id to whether its group is in the emoji storage. */
    final HashMap<String, Boolean> productCache = new HashMap<>();

    public EmojiPaidAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Turns on all three label kinds; until then getActionText gives "" where the downloaded,
     * download or price label would go.
     */
    public void initData() {
        enablePurchase();
        enableDownload();
        enableStatus();
    }

    public void enablePurchase() {
        purchaseEnabled = true;
    }

    public void enableDownload() {
        downloadEnabled = true;
    }

    public void enableStatus() {
        statusEnabled = true;
    }

    public void setCallback(GroupChangeListener callback) {
        this.callback = callback;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public void setHasCachedData(boolean hasCachedData) {
        this.hasCachedData = hasCachedData;
    }

    /**
     * Drops every cached state and storage lookup, so the next getView rebuilds them from
     * groupInfo and the group storage.
     */
    public void prepareAdapter() {
        storageMap.clear();
        productCache.clear();
    }

    /**
     * Only productCache is cleared: states survive, but each is checked against the group storage
     * again on redraw. False does nothing.
     */
    public void setNeedRefresh(boolean needRefresh) {
        if (needRefresh) {
            productCache.clear();
            notifyDataSetChanged();
        }
    }

    public void bindListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * False before bindListView, or when the bound list has no header views.
     */
    public boolean hasHeader() {
        return listView != null && listView.getHeaderViewsCount() > 0;
    }

    public void setGroupInfo(EmojiGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        notifyDataSetChanged();
    }

    /** True while the server holds more packs than the rows show. */
    public boolean hasMore() {
        // For example, 20 items loaded of a total of 45 gives true, and 45 of 45 gives false; no
        // data also gives false.
        return groupInfo != null && getCount() < groupInfo.getTotalCount();
    }

    public Map<String, EmojiProductStorage> getStorageMap() {
        return storageMap;
    }

    public EmojiGroupItem getGroupItem(int position) {
        // No data or a position out of range gives null instead of an exception.
        if (groupInfo == null || position < 0 || position >= getCount())
            return null;
        return (EmojiGroupItem) groupInfo.getItems().get(position);
    }

    public EmojiProductStorage getProductStorage(String productId) {
        EmojiProductStorage product = storageMap.get(productId);
        if (product == null) {
            EmojiGroupItem item = findItem(productId);
            // A new state takes the loaded item's price, or a null price when the id is not among
            // the loaded items.
            product = new EmojiProductStorage(productId, item == null ? null : item.price, -1);
            storageMap.put(productId, product);
        }
        // A product at 6 keeps that status even when its group is stored; any other status becomes
        // 7. For example, status 3 with the group stored turns to 7.
        if (product.getStatus() != 6 && isDownloaded(productId))
            product.setStatus(7);
        return product;
    }

    /**
     * Linear search over the loaded items by product id; null when none matches.
     */
    private EmojiGroupItem findItem(String productId) {
        for (int i = 0; i < getCount(); i++) {
            if (getGroupItem(i).productId.equals(productId))
                return getGroupItem(i);
        }
        return null;
    }

    private boolean isDownloaded(String productId) {
        // The group storage is asked once per product id, and the answer is reused until
        // productCache is cleared.
        Boolean downloaded = productCache.get(productId);
        if (downloaded == null) {
            downloaded = EmojiManager.getGroupStorage().hasGroup(productId);
            productCache.put(productId, downloaded);
        }
        return downloaded;
    }

    /** Shows the product's new status; a status that is a decision (3 get, 4 buy) is carried out. */
    public void startAction(EmojiProductStorage product, ProductActionCallback rowCallback) {
        // The row is redrawn first, so the new status shows whether or not a listener is set.
        if (rowCallback != null)
            rowCallback.showStatus(product);
        int status = product.getStatus();
        // Only statuses 3 and 4 reach the listener, with the position and item found again by
        // product id and an action tag of 1.
        if (callback != null && (status == 3 || status == 4)) {
            int position = indexOf(product.getProductId());
            EmojiGroupItem item = getGroupItem(position);
            callback.onProductClick(position, item.productId, "", item.price, item.priceType, status, 1, rowCallback);
        }
    }

    private int indexOf(String productId) {
        for (int i = 0; i < getCount(); i++) {
            if (getGroupItem(i).productId.equals(productId))
                return i;
        }
        return -1;
    }

    /**
     * Unlike prepareAdapter, this also drops groupInfo, so getCount becomes 0; it does not call
     * notifyDataSetChanged.
     */
    public void clear() {
        storageMap.clear();
        productCache.clear();
        groupInfo = null;
    }

    @Override
    public int getCount() {
        // Zero both when there is no data and when the item list is null.
        return groupInfo == null || groupInfo.getItems() == null ? 0 : groupInfo.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getGroupItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A recycled row reuses the holder from its tag. Position and item are set again below
        // because the holder still carries those of the row it showed before.
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.emoji_store_item, null);
            holder = new RowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        EmojiGroupItem item = getGroupItem(position);
        holder.position = position;
        holder.item = item;
        holder.name.setText(item.packName);
        holder.description.setText(item.description);
        // Always the placeholder; no cover image is loaded here.
        holder.cover.setImageResource(DrawableIds.emoji_placeholder);
        // getProductStorage may move the status to 7 before the row shows it.
        holder.showStatus(getProductStorage(item.productId));
        return convertView;
    }

    /** The label of a product's action button for its status, or null for a progress bar. */
    String getActionText(EmojiGroupItem item, int status) {
        // The cases are tried in order. For a status such as 0: flag bit 1 gives the purchased
        // label in mode 2 and the download label otherwise; else an empty price or type bit 8 or 4
        // gives the free label; else the price. For example, price "6.00" shows "6.00" when
        // purchase is enabled and not overseas, and "" when overseas.
        switch (status) {
        case 6:
        case 11:
            // Null tells showStatus to show the progress bar instead of the button.
            return null;
        case 7:
            // "" when disabled: the button stays visible with no label.
            return statusEnabled ? context.getString(StringIds.emoji_action_downloaded) : "";
        case 3:
        case 5:
            return downloadEnabled ? context.getString(StringIds.emoji_action_download) : "";
        default:
            if ((item.flag & 1) == 1)
                return context.getString(mode == 2 ? StringIds.emoji_action_purchased : StringIds.emoji_action_download);
            if (TextUtils.isEmpty(item.price) || (item.type & 8) == 8 || (item.type & 4) == 4)
                return context.getString(StringIds.emoji_action_free);
            return purchaseEnabled && !overseas ? item.price : "";
        }
    }

    /**
     * Holds one row's views. It is both the row's click listener and the callback handed to the
     * listener, so later status changes redraw this row.
     */
    final class RowHolder implements ProductActionCallback, View.OnClickListener {
        final ImageView cover;
        final TextView name;
        final TextView description;
        final Button action;
        final ProgressBar progress;
        int position;
        EmojiGroupItem item;

        RowHolder(View row) {
            cover = (ImageView) row.findViewById(ViewIds.product_cover);
            name = (TextView) row.findViewById(ViewIds.product_name);
            description = (TextView) row.findViewById(ViewIds.product_description);
            action = (Button) row.findViewById(ViewIds.product_action);
            progress = (ProgressBar) row.findViewById(ViewIds.product_progress);
            action.setOnClickListener(this);
        }

        @Override
        public void showStatus(EmojiProductStorage product) {
            String text = getActionText(item, product.getStatus());
            // INVISIBLE keeps the button's space while the progress bar shows; otherwise the bar
            // is GONE.
            action.setVisibility(text == null ? View.INVISIBLE : View.VISIBLE);
            progress.setVisibility(text == null ? View.VISIBLE : View.GONE);
            progress.setProgress(product.getProgress());
            action.setText(text);
            // Disabled once downloaded or when no listener is set. onClick calls the listener
            // without a check, so it only runs while the button is enabled.
            action.setEnabled(product.getStatus() != 7 && callback != null);
        }

        @Override
        public void onClick(View view) {
            // The state is fetched again so it reflects any status change since the row was drawn.
            EmojiProductStorage product = getProductStorage(item.productId);
            callback.onProductClick(position, item.productId, "", item.price, item.priceType, product.getStatus(), 1, this);
        }
    }
}
