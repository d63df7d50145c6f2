/*
 * Serves a page from a list of keys through an inner adapter, where a null key is the add cell. A
 * press schedules a long press on the cell under the finger. The long press shows one popup that
 * follows the finger and closes on lift, and while it shows, the flipper is kept from taking the
 * drag. A static reference keeps only one preview open across all grids, and release and destroy
 * must run so that neither the popup nor the long press outlives the page.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsatec.mm.ColorIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.router.ModuleRouter;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.storage.EmojiInfo;
import com.norsatec.mm.ui.base.MMFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a pack's emoji, read from the emoji storage by setup or given by setEmojiKeys; the own
 * group's last page ends with the add cell. A long press previews the emoji under the finger until it is
 * lifted; the smiley panel pages these in its flipper and the store's detail shows one inside
 * its scroll view.
 */
public class SmileySubGrid extends GridView {
    /**
     * Only one grid previews at a time; starting a preview in one grid releases the preview shown
     * by any other grid.
     */
    private static SmileySubGrid previewingGrid;

    private MMFlipper flipper;
    /**
     * The adapter reads this list directly, so every change must go through setEmojiKeys, which
     * notifies the adapter.
     */
    private final List<String> emojiKeys = new ArrayList<>();
    /**
     * Posts the long-press runnable on the main looper; it is cancelled on up, on cancel, on
     * release, or by a move past the touch slop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow preview;
    /**
     * Holds the cell under the first touch, then the cell being previewed; it is INVALID_POSITION
     * when the touch started outside any cell.
     */
    private int pressedPosition = INVALID_POSITION;
    private float downX;
    private float downY;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startPreview(pressedPosition);
        }
    };

    public SmileySubGrid(Context context) {
        super(context);
        init();
    }

    public SmileySubGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** A tap hands the emoji's key on as its text; the add cell opens the custom emoji screen. */
    private void init() {
        setAdapter(new KeyAdapter());
        setOnItemClickListener((parent, view, position, id) -> {
            String key = emojiKeys.get(position);
            if (key == null) {
                ModuleRouter.startPluginActivity(getContext(), "emoji", ".ui.EmojiCustomUI", new Intent());
            } else if (itemListener != null) {
                itemListener.onSmileySelected(key);
            }
        });
    }

    /**
     * Closes whichever grid's preview is open and clears the shared reference, so no grid stays
     * held after its panel is gone.
     */
    public static void resetSharedState() {
        if (previewingGrid != null)
            previewingGrid.release();
        previewingGrid = null;
    }

    /**
     * Example for the own group: 12 emoji with totalCount 13 and 8 a page give page 0 keys 0 to 7,
     * and page 1 keys 8 to 11 followed by the null add cell. Other types ignore totalCount and
     * page over the stored emoji. productId must not be null.
     */
    public void setup(int elementType, int pageIndex, int totalCount, int itemsPerPage, int pageCount, int numColumns, String productId, int gridWidth) {
        setNumColumns(numColumns);
        setColumnWidth(gridWidth / Math.max(1, numColumns));
        // The own group is matched by the string form of its group id and read by group; any other
        // id is read as a product.
        List<EmojiInfo> all = productId.equals(String.valueOf(EmojiGroupRecord.OWN_GROUP_ID))
                ? EmojiManager.getEmojiStorage().getByGroup(EmojiGroupRecord.OWN_GROUP_ID)
                : EmojiManager.getEmojiStorage().getByProductId(productId);
        // The own group (element type 25) counts one cell more than its emoji: the add cell, kept as a null key.
        int count = elementType == 25 ? totalCount : all.size();
        List<String> keys = new ArrayList<>();
        for (int i = pageIndex * itemsPerPage; i < Math.min(count, (pageIndex + 1) * itemsPerPage); i++)
            keys.add(i < all.size() ? all.get(i).field_md5 : null);
        setEmojiKeys(keys);
    }

    public void setFlipper(MMFlipper flipper) {
        this.flipper = flipper;
    }

    public void setEmojiKeys(List<String> keys) {
        emojiKeys.clear();
        // Keys are copied in, so the caller may reuse its own list.
        emojiKeys.addAll(keys);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * In panel mode the grid does not scroll, so moves that are not part of a preview are
     * consumed; a subclass that returns false lets those moves reach GridView scrolling.
     */
    protected boolean isPanelMode() {
        return true;
    }

    protected void setParentInterceptTouches(boolean intercept) {
        // While a preview shows, the flipper is told not to intercept, so a sideways drag moves
        // the preview instead of turning the page.
        if (flipper != null)
            flipper.requestDisallowInterceptTouchEvent(!intercept);
    }

    protected int getPreviewOffset() {
        return 0;
    }

    protected int getLongPressDelay() {
        return ViewConfiguration.getLongPressTimeout();
    }

    public boolean isScrollEnabled() {
        return !isPanelMode();
    }

    protected void onPreviewStart(int position) {
    }

    public boolean isPreviewing() {
        return preview != null && preview.isShowing();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            pressedPosition = pointToPosition((int) downX, (int) downY);
            if (pressedPosition != INVALID_POSITION)
                handler.postDelayed(longPress, getLongPressDelay());
            break;
        case MotionEvent.ACTION_MOVE:
            // During a preview the finger picks the previewed cell, and GridView never sees the
            // move.
            if (isPreviewing()) {
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION && position != pressedPosition)
                    startPreview(position);
                return true;
            }
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A move past the touch slop before the delay ends cancels the pending long press, so
            // such a drag never becomes a preview.
            if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)
                handler.removeCallbacks(longPress);
            if (!isScrollEnabled())
                return true;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            handler.removeCallbacks(longPress);
            // Consuming the up event after a preview keeps GridView from firing a click on the
            // released cell.
            if (isPreviewing()) {
                release();
                return true;
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    private void startPreview(int position) {
        // Guards against a long press that fires after the keys were replaced with a shorter list.
        if (position < 0 || position >= emojiKeys.size())
            return;
        if (previewingGrid != null && previewingGrid != this)
            previewingGrid.release();
        previewingGrid = this;
        pressedPosition = position;
        setParentInterceptTouches(false);
        // The popup is built once per grid from a newCell cell, so it looks like the grid's own
        // cells.
        if (preview == null)
            preview = new PopupWindow(newCell(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) preview.getContentView()).setText(emojiKeys.get(position));
        // Children are indexed from the first visible position; a cell scrolled out of view gives
        // null, and the grid's own location is used instead.
        View cell = getChildAt(position - getFirstVisiblePosition());
        int[] location = new int[2];
        (cell == null ? this : cell).getLocationInWindow(location);
        if (preview.isShowing())
            preview.update(location[0], location[1] - getPreviewOffset(), -1, -1);
        else
            preview.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1] - getPreviewOffset());
        onPreviewStart(position);
    }

    /**
     * Does not clear previewingGrid; destroy and resetSharedState do that.
     */
    public void release() {
        handler.removeCallbacks(longPress);
        if (preview != null)
            preview.dismiss();
        setParentInterceptTouches(true);
    }

    public void destroy() {
        release();
        if (previewingGrid == this)
            previewingGrid = null;
        emojiKeys.clear();
        flipper = null;
    }

    protected TextView newCell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight((int) (getResources().getDisplayMetrics().density * 64));
        cell.setBackgroundResource(ColorIds.emoji_cell_bg);
        cell.setTextColor(getResources().getColor(ColorIds.emoji_text));
        return cell;
    }

    private final class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return emojiKeys.size();
        }

        @Override
        public Object getItem(int position) {
            return emojiKeys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView == null ? newCell() : (TextView) convertView;
            String key = emojiKeys.get(position);
            cell.setText(key == null ? getContext().getString(StringIds.emoji_add) : key);
            return cell;
        }
    }

    /**
     * Package-private so that SmileyGrid's own click listener can read it.
     */
    SmileyItemListener itemListener;
    private ChatFooterPanel.FooterListener footerListener;

    public void setItemListener(SmileyItemListener listener) {
        itemListener = listener;
    }

    public void setFooterListener(ChatFooterPanel.FooterListener listener) {
        footerListener = listener;
    }
}
