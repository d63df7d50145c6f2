/*
 * Feeds the conversation list view from the account's conversation storage. reload queries every
 * conversation not among the hidden usernames and keeps those whose display name or content
 * contains the search text. It then redraws and reports the count and the unread total. Nothing
 * loads until startLoading; after that, setSearchText, setHiddenUsernames, onResume and change
 * events each reload again. Display names come from a per-adapter contact cache, which change
 * events and cache clears refresh.
 */
package com.norsatec.mm.ui.conversation;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.R;
import com.norsatec.mm.cache.CacheManager;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.pluginsdk.ui.ScrollPauseListener;
import com.norsatec.mm.sdk.event.EventListener;
import com.norsatec.mm.sdk.platformtools.PrefKeys;
import com.norsatec.mm.storage.Contact;
import com.norsatec.mm.storage.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The conversation list: stored conversations, those placed on top first, less the hidden
 * usernames, filtered by the search text. It reloads when the conversation or contact storage
 * changes; while paused it only tells the refresh listener.
 */
class ConversationAdapter extends BaseAdapter implements EventListener, CacheManager.CacheListener {
    interface Callback {
        void onLoaded(int count);
    }

    interface OnConversationChangeListener {
        void onUnreadChanged(int unreadTotal);
    }

    interface OnItemSelectListener {
        void onItemSelected(Conversation conversation);
    }

    interface OnItemDeleteListener {
        boolean onItemDelete(Conversation conversation);
    }

    interface OnItemPinListener {
        void onItemPin(Conversation conversation);
    }

    interface OnItemLongPressListener {
        void onItemLongPress(Conversation conversation);
    }

    interface OnItemRefreshListener {
        boolean onItemRefresh();
    }

    /**
     * Static and set by onCreate from PrefKeys' context; before that, the time column stays empty.
     */
    private static java.text.DateFormat timeFormat;
    private final Context context;
    private final Callback callback;
    /**
     * Holds storage lookups by username, null results included.
     */
    private final Map<String, Contact> contactCache = new HashMap<>();
    private List<Conversation> items = new ArrayList<>();
    private List<String> hiddenUsernames;
    /**
     * Always trimmed and lower-cased; empty means no search.
     */
    private String searchText = "";
    /**
     * False until startLoading. stopLoading keeps the rows but makes later reloads do nothing.
     */
    private boolean loading;
    /**
     * While set, change events go to the refresh listener instead of reloading.
     */
    private boolean paused;
    private OnConversationChangeListener conversationChangeListener;
    OnItemSelectListener selectListener;
    OnItemDeleteListener deleteListener;
    OnItemPinListener pinListener;
    OnItemLongPressListener longPressListener;
    private OnItemRefreshListener refreshListener;
    ScrollPauseListener scrollListener;

    ConversationAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    static void onCreate() {
        timeFormat = DateFormat.getTimeFormat(PrefKeys.getContext());
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    void setOnItemDeleteListener(OnItemDeleteListener listener) {
        deleteListener = listener;
    }

    void setOnItemPinListener(OnItemPinListener listener) {
        pinListener = listener;
    }

    void setOnItemLongPressListener(OnItemLongPressListener listener) {
        longPressListener = listener;
    }

    void setOnItemRefreshListener(OnItemRefreshListener listener) {
        refreshListener = listener;
    }

    void setOnConversationChangeListener(OnConversationChangeListener listener) {
        conversationChangeListener = listener;
    }

    void setScrollListener(ScrollPauseListener listener) {
        scrollListener = listener;
    }

    /**
     * Returns this adapter, so contact events reach onNotifyChange just as conversation events do.
     */
    EventListener getContactListener() {
        return this;
    }

    boolean isSearchMode() {
        return searchText.length() > 0;
    }

    void setSearchText(String text) {
        // For example, " abc " becomes "abc" and matches "xabcx"; null or a blank string ends
        // search mode.
        searchText = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        reload();
    }

    void setHiddenUsernames(List<String> usernames) {
        hiddenUsernames = usernames;
        reload();
    }

    void startLoading() {
        loading = true;
        reload();
    }

    void stopLoading() {
        loading = false;
    }

    void onResume() {
        paused = false;
        // Reloads to catch changes that only reached the refresh listener while paused.
        reload();
    }

    void onPause() {
        paused = true;
    }

    void onDestroy() {
        // Empties the rows without touching storage; a later reload fills them again if loading is
        // still on.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    void clearCache() {
        contactCache.clear();
    }

    @Override
    public void onCacheCleared() {
        clearCache();
    }

    /** A conversation or contact changed. */
    @Override
    public void onNotifyChange(String username) {
        // Dropping the entry makes the next display name read the contact again.
        contactCache.remove(username);
        if (paused) {
            if (refreshListener != null) {
                // Its result is ignored.
                refreshListener.onItemRefresh();
            }
        } else {
            reload();
        }
    }

    private Contact contact(String username) {
        // containsKey is used rather than a null check, so an unknown username is looked up once
        // until the cache is cleared.
        if (!contactCache.containsKey(username)) {
            contactCache.put(username, AccountManager.getAccountStorage().getContactStorage().getContact(username));
        }
        return contactCache.get(username);
    }

    String getDisplayName(Conversation conversation) {
        Contact contact = contact(conversation.field_username);
        // A conversation without a stored contact shows its raw username.
        return contact == null ? conversation.field_username : contact.getDisplayName();
    }

    private void reload() {
        if (!loading) {
            return;
        }
        List<Conversation> loaded = new ArrayList<>();
        int unread = 0;
        // The hidden usernames go to the storage query. Try-with-resources closes the cursor even
        // if reading fails.
        try (Cursor cursor = AccountManager.getAccountStorage().getConversationStorage().getAll(hiddenUsernames)) {
            while (cursor.moveToNext()) {
                Conversation conversation = Conversation.from(cursor);
                // Unread counts every row, even rows the search drops: rows with 2, 0 and 5 unread
                // report 7 even when only one matches.
                unread += conversation.field_unReadCount;
                String content = conversation.field_content == null ? "" : conversation.field_content;
                // Both sides are lower-cased in Locale.ROOT, so matching ignores case; a null
                // content counts as empty.
                if (!isSearchMode() || getDisplayName(conversation).toLowerCase(Locale.ROOT).contains(searchText)
                        || content.toLowerCase(Locale.ROOT).contains(searchText)) {
                    loaded.add(conversation);
                }
            }
        }
        items = loaded;
        notifyDataSetChanged();
        // The callback gets the filtered count, not the storage count.
        callback.onLoaded(items.size());
        if (conversationChangeListener != null) {
            conversationChangeListener.onUnreadChanged(unread);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Conversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are storage row ids, so they stay the same while positions shift under a search.
        return items.get(position).getRowId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are refilled field by field, so every field must be set on each call.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.conversation_item, null);
        Conversation conversation = getItem(position);
        ((TextView) view.findViewById(R.id.conversation_name)).setText(getDisplayName(conversation));
        ((TextView) view.findViewById(R.id.conversation_content)).setText(conversation.field_content);
        ((TextView) view.findViewById(R.id.conversation_time)).setText(timeFormat == null ? "" : timeFormat.format(conversation.field_conversationTime));
        TextView unread = (TextView) view.findViewById(R.id.conversation_unread);
        unread.setText(String.valueOf(conversation.field_unReadCount));
        // The unread badge hides at 0 so a recycled row does not keep an old count.
        unread.setVisibility(conversation.field_unReadCount > 0 ? View.VISIBLE : View.GONE);
        // Any nonzero field_placedTop marks a row placed on top with its own background. Other
        // rows are set transparent so a recycled row loses it.
        view.setBackgroundResource(conversation.field_placedTop != 0 ? R.color.conversation_top_bg : android.R.color.transparent);
        return view;
    }
}
