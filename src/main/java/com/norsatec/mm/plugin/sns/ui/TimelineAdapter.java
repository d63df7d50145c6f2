/*
 * Backs the timeline list with every post in the SNS info storage, loaded only when refresh is
 * called, so the list is empty until then. getContentType maps each post to one of seven row
 * layouts, and Android's list recycles rows by that type. getView builds an AsyncContentView only
 * when no row is offered and otherwise rebinds the offered one. Rows call back into the adapter
 * for listeners, the span parser, the photo grid and a pool of comment text views that
 * obtainCommentView and recycleCommentView share.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norsatec.mm.model.AccountSettings;
import com.norsatec.mm.plugin.sns.bridge.SnsBridge;
import com.norsatec.mm.plugin.sns.model.SnsCore;
import com.norsatec.mm.plugin.sns.storage.SnsInfo;
import com.norsatec.mm.pluginsdk.SpanTextParser;
import com.norsatec.mm.protocal.protobuf.TimeLineObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TimelineAdapter extends BaseAdapter implements ListCallback {
    final SnsTimeLineUI ui;
    /**
     * Read once, when the adapter is built.
     */
    final String selfUserName = AccountSettings.getUsername();
    final ProfileSpanCallback nameClickListener;
    final SpanTextParser spanHelper;
    final PhotoGrid photoGrid;
    final TimelineClickListeners clickListeners;
    /**
     * The same object as clickListeners, not a second set.
     */
    final TimelineClickListeners mediaListeners;
    View.OnClickListener commentClickListener;
    View.OnClickListener contentListener;
    View.OnTouchListener stateTouchListener;
    int commentTextColor = -1;
    private final java.util.Set<String> reportedApps = new java.util.HashSet<String>();
    private final LinkedList<MaskTextView> commentViewPool = new LinkedList<MaskTextView>();
    private List<SnsInfo> items = new ArrayList<SnsInfo>();

    public TimelineAdapter(SnsTimeLineUI ui) {
        this.ui = ui;
        nameClickListener = new ProfileSpanCallback(ui);
        spanHelper = new SpanTextParser(ui);
        photoGrid = new PhotoGrid(ui);
        clickListeners = new TimelineClickListeners(ui);
        mediaListeners = clickListeners;
    }

    public void refresh() {
        items = SnsCore.getSnsInfoStorage().getAll();
        notifyDataSetChanged();
    }

    public static int getContentType(TimeLineObject timeLine) {
        int style = timeLine.content.style;
        int count = timeLine.content.mediaList.size();
        if (style == 1 && count > 0) {
            // Style 1 with media picks a photo layout by count: 1 gives 2, 2 or 3 give 3, 4 gives
            // 4, and 5 or more give 5. Style 1 with no media falls through to the last line and
            // gets 6.
            return count == 1 ? 2 : count <= 3 ? 3 : count == 4 ? 4 : 5;
        }
        if (style == 4) {
            return 0;
        }
        // Results stay within 0 to 6, the range getViewTypeCount allows; a new type needs that
        // count raised too, or the list fails when it recycles rows.
        return style == 3 || style == 5 || style == 9 ? 1 : 6;
    }

    public static String getSubTitle(TimeLineObject timeLine, Context context) {
        return timeLine.content.style == 9 ? timeLine.content.title : null;
    }

    public static String getTitle(TimeLineObject timeLine, Context context) {
        return timeLine.content.title;
    }

    public static String getSourceName(int sourceType) {
        return null;
    }

    public static void preload(TimeLineObject timeLine, Context context) {
    }

    public static void checkAppInfo(TimeLineObject timeLine, Context context) {
    }

    boolean shouldReport(String appId) {
        // True only the first time this adapter sees an appId, because HashSet.add returns false
        // for a repeat.
        return reportedApps.add(appId);
    }

    boolean isPlaying(String id) {
        return ItemClickHandler.isPlaying(id);
    }

    View.OnCreateContextMenuListener getMediaMenuListener() {
        return clickListeners.contentMenuListener;
    }

    boolean hasUrl(TimeLineObject timeLine) {
        return timeLine.content.url != null && timeLine.content.url.length() > 0;
    }

    String getUrlTitle(String url) {
        // Only the host part of the address; null when the text has no host, such as text with no
        // scheme.
        return android.net.Uri.parse(url).getHost();
    }

    String getAppName(TimeLineObject timeLine) {
        // Null when the post has no appInfo; otherwise the bridge's app helper supplies the name.
        return timeLine.appInfo == null ? null : SnsBridge.appHelper.getAppName(ui, timeLine.appInfo.appId);
    }

    boolean isSourceVisible(TimeLineObject timeLine) {
        return true;
    }

    MaskTextView obtainCommentView() {
        // Reuses the oldest pooled view when there is one. A view must be recycled at most once,
        // or two rows would get the same view.
        return commentViewPool.isEmpty() ? new MaskTextView(ui) : commentViewPool.removeFirst();
    }

    void recycleCommentView(MaskTextView view) {
        commentViewPool.add(view);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SnsInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getLocalId();
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        return getContentType(items.get(position).getTimeLine());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SnsInfo info = items.get(position);
        TimeLineObject timeLine = info.getTimeLine();
        int type = getContentType(timeLine);
        // The list offers only a row built for the same view type, so a row made for one layout is
        // never bound with another.
        AsyncContentView row = (AsyncContentView) convertView;
        if (row == null) {
            row = (AsyncContentView) new AsyncContentView(ui).createView(type, this, this);
        }
        row.bindData(position, info, timeLine, type, this, SnsCore.getContactStorage());
        return row;
    }
}
