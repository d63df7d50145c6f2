/*
 * List adapter for the custom emoji grid. update() reads the built-in group and then the user's
 * own group from storage. The cell count and the marked cells come from the screen's mode and
 * selection.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsatec.mm.ColorIds;
import com.norsatec.mm.DimenRes;
import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.StringIds;
import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.plugin.emoji.model.EmojiManager;
import com.norsatec.mm.storage.EmojiGroupRecord;
import com.norsatec.mm.storage.EmojiInfo;

import java.util.List;

/**
 * The custom grid: the system emoji, then the user's own, then in mode 1 the add cell. In mode 2
 * the selected emoji are marked.
 */
class EmojiGridAdapter extends BaseAdapter {
    private final EmojiCustomUI ui;
    private List<EmojiInfo> emojis;

    EmojiGridAdapter(EmojiCustomUI ui) {
        this.ui = ui;
        // Loads the list at once, so getCount works before any update message arrives.
        update();
    }

    void update() {
        emojis = EmojiManager.getEmojiStorage().getByGroup(EmojiGroupRecord.BUILT_IN_GROUP_ID);
        // Appends to the list returned for the built-in group, so built-in emoji always come first
        // and that list must accept additions.
        emojis.addAll(EmojiManager.getEmojiStorage().getByGroup(EmojiGroupRecord.OWN_GROUP_ID));
    }

    EmojiInfo getEmojiInfo(int position) {
        // Positions past the emoji give null. getView takes null to mean the add cell.
        return position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public int getCount() {
        // Five emoji in mode 1 give 6 cells, and position 5 becomes the add cell. In any other
        // mode the count is just 5.
        return emojis.size() + (ui.mode == 1 ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return getEmojiInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiInfo info = getEmojiInfo(position);
        // The add cell gets the icon size as its minimum height, to match the emoji cells around
        // it.
        if (info == null) {
            TextView add = new TextView(ui);
            add.setText(StringIds.emoji_add);
            add.setGravity(Gravity.CENTER);
            add.setMinHeight(ui.getResources().getDimensionPixelSize(DimenRes.emoji_icon_size));
            return add;
        }
        // convertView is not reused: each call builds a new view and decodes the file again.
        ImageView cell = new ImageView(ui);
        // The file path is the account's emoji directory plus the emoji key.
        Bitmap bitmap = BitmapFactory.decodeFile(AccountManager.getAccountStorage().getEmojiDir() + info.getKey());
        // A missing or unreadable file decodes to null and shows the placeholder instead.
        if (bitmap == null) {
            cell.setImageResource(DrawableIds.emoji_placeholder);
        } else {
            cell.setImageBitmap(bitmap);
        }
        // Only selected emoji get a background; other cells are built fresh each call.
        if (ui.selectedKeys.contains(info.getKey())) {
            cell.setBackgroundColor(ui.getResources().getColor(ColorIds.emoji_selected));
        }
        return cell;
    }
}
