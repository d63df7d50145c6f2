/*
 * Holds the recommended games across pages. setData appends each page, setHasMore and isAllLoaded
 * track whether more pages exist, and refresh removes every game that is now installed. getView
 * shows each game's icon, name, description and a new badge, and sets the shared item listener on
 * the icon only. getItems returns the adapter's own list rather than a copy, so a caller that
 * changes it must call notifyDataSetChanged itself.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.pluginsdk.model.app.AppInfo;
import com.norsatec.mm.pluginsdk.model.app.AppInstallChecker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** The recommended games, page after page; installed games leave the list on refresh. */
final class RecommendAdapter extends GameListAdapter<AppInfo> {
    private View.OnClickListener itemListener;
    /**
     * Starts true, so the list counts as incomplete until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    boolean dataLocked;

    RecommendAdapter(Context context) {
        super(context);
    }

    void setItemListener(View.OnClickListener listener) {
        itemListener = listener;
    }

    /** Adds a page of games after those shown. */
    void setData(List<AppInfo> page) {
        // Nothing is cleared first, so passing the same page twice shows its games twice.
        items.addAll(page);
        notifyDataSetChanged();
    }

    LinkedList<AppInfo> getItems() {
        return items;
    }

    void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    boolean isAllLoaded() {
        return !hasMore;
    }

    void refresh() {
        // The explicit iterator is needed because removing through it is how entries are dropped
        // while walking the LinkedList without a ConcurrentModificationException.
        for (Iterator<AppInfo> it = items.iterator(); it.hasNext(); ) {
            if (AppInstallChecker.isAppInfoInstalled(context, it.next())) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = View.inflate(context, LayoutIds.game_recommend_item, null);
        }
        AppInfo info = items.get(position);
        ImageView icon = (ImageView) row.findViewById(ViewIds.game_item_icon);
        // The icon is looked up by app id at the screen's density; when none is available the
        // default drawable is shown instead.
        Bitmap bitmap = AppInstallChecker.getAppIcon(info.field_appId, 1, context.getResources().getDisplayMetrics().density);
        if (bitmap == null) {
            icon.setImageResource(DrawableIds.game_icon_default);
        } else {
            icon.setImageBitmap(bitmap);
        }
        // The listener goes on the icon only; taps elsewhere in the row go to the list's own item
        // handling.
        icon.setOnClickListener(itemListener);
        ((TextView) row.findViewById(ViewIds.game_item_name)).setText(info.field_appName);
        ((TextView) row.findViewById(ViewIds.game_item_desc)).setText(info.snsDesc);
        // Only isNew equal to 1 shows the badge. GONE rather than INVISIBLE lets a recycled row
        // give the badge's space back.
        row.findViewById(ViewIds.game_item_new).setVisibility(info.isNew == 1 ? View.VISIBLE : View.GONE);
        return row;
    }
}
