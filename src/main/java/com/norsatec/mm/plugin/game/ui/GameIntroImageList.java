/*
 * setImages builds one placeholder view per URL and release empties the list. Both remove all
 * child views first, so either can be called again.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsatec.mm.DrawableIds;

import java.util.List;

/** The game's screenshots in order, each a placeholder described by its URL (images are not fetched). */
public class GameIntroImageList extends LinearLayout {
    public GameIntroImageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<String> urls) {
        removeAllViews();
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(DrawableIds.game_screenshot_default);
            // The URL is kept only as the content description, so accessibility services can
            // announce it while the image stays the default.
            image.setContentDescription(url);
            // Padding is 4 pixels on each side.
            image.setPadding(4, 4, 4, 4);
            addView(image);
        }
    }

    public void release() {
        removeAllViews();
    }
}
