/*
 * List adapter for the downloaded groups in the order storage returns them. Drops reorder the rows
 * and save the new order back. An action button is enabled only while at least one group exists.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norsatec.mm.LayoutIds;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.storage.EmojiGroupRecord;

import java.util.List;

/** The downloaded groups in their order, each row with a drag handle; the action button acts while there are some. */
class EmojiManagerAdapter extends BaseAdapter {
    private final EmojiManagerUI ui;
    private List<EmojiGroupRecord> groups;
    private Button actionButton;

    EmojiManagerAdapter(EmojiManagerUI ui) {
        this.ui = ui;
        groups = EmojiManager.getGroupStorage().getGroupList();
    }

    void setActionButton(Button button) {
        actionButton = button;
        // Sets the state at once, since the button may be attached after the list has loaded.
        button.setEnabled(!groups.isEmpty());
    }

    /**
     * Reloads from storage, so order and deletions made elsewhere show up, and the button follows
     * the new count.
     */
    void reset() {
        groups = EmojiManager.getGroupStorage().getGroupList();
        if (actionButton != null) {
            actionButton.setEnabled(!groups.isEmpty());
        }
        notifyDataSetChanged();
    }

    void move(int from, int to) {
        // Removes first, then inserts: moving 0 to 2 in [A,B,C,D] gives [B,C,D] and then
        // [B,C,A,D].
        groups.add(to, groups.remove(from));
        // Saves the whole reordered list, so storage keeps the same order as the screen.
        EmojiManager.getGroupStorage().saveOrder(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public EmojiGroupRecord getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is given, so only the title changes per row.
        View row = convertView != null ? convertView : ui.getLayoutInflater().inflate(LayoutIds.emoji_manager_item, parent, false);
        ((TextView) row.findViewById(android.R.id.title)).setText(getItem(position).getPackName());
        return row;
    }
}
