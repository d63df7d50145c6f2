/*
 * Click listener for banner views. It finds the clicked view's position in viewList and opens the
 * detail for the banner at the same position in emojiItems.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.View;

import com.norsatec.mm.protocal.proto.EmojiBannerInfo;

final class BannerClickListener implements View.OnClickListener {
    private final EmojiAdHeaderView view;

    BannerClickListener(EmojiAdHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        // No banner views yet, so there is nothing to match.
        if (view.viewList == null)
            return;
        int index = view.viewList.indexOf(clicked);
        // viewList and emojiItems must stay parallel, one banner per view; a view not in the list
        // gives -1 and is ignored.
        if (index >= 0)
            EmojiAdHeaderView.openEmojiDetail(view, ((EmojiBannerInfo) view.emojiItems.get(index)).summary);
    }
}
