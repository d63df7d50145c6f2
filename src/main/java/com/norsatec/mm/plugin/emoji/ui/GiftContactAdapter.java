/*
 * Lists gift recipients by name, each with a state text found among the server's product items by
 * username. Before an answer, after a failed one, or for a name with no matching item, the state
 * is empty. After onGiftSent, every matched row shows the sent text instead.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.ViewIds;
import com.norsatec.mm.protocal.proto.EmojiProductItem;

import java.util.List;

/** The gift's recipients, each marked to pay for or free once the server has answered. */
final class GiftContactAdapter extends BaseAdapter {
    private final Context context;
    private List<String> contacts;
    private List<EmojiProductItem> giftItems;
    private boolean sent;

    GiftContactAdapter(Context context) {
        this.context = context;
    }

    void setData(List<String> contacts, List<EmojiProductItem> giftItems, boolean loaded, boolean success) {
        this.contacts = contacts;
        // Items are kept only when the load both finished and succeeded; otherwise null leaves
        // every state empty.
        this.giftItems = loaded && success ? giftItems : null;
        notifyDataSetChanged();
    }

    void onGiftSent() {
        sent = true;
        notifyDataSetChanged();
    }

    /**
     * Linear search by username. The sent text takes priority; otherwise item status 0 gives the
     * paid label and any other status the free label.
     */
    private String stateOf(String contact) {
        if (giftItems == null)
            return "";
        for (EmojiProductItem item : giftItems) {
            if (contact.equals(item.username))
                return context.getString(sent ? StringIds.gift_result_text : item.status == 0 ? StringIds.gift_paid_state : StringIds.gift_free_state);
        }
        return "";
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView but keeps no holder, so both text views are looked up on every bind.
        View row = convertView != null ? convertView : View.inflate(context, LayoutIds.emoji_gift_item, null);
        ((TextView) row.findViewById(ViewIds.gift_contact)).setText(contacts.get(position));
        ((TextView) row.findViewById(ViewIds.gift_state)).setText(stateOf(contacts.get(position)));
        return row;
    }
}
