/*
 * Callback that puts the placeholder drawable into a view once its picture is requested, whatever
 * the URL.
 */
package com.norsatec.mm.plugin.emoji;

import android.widget.ImageView;

import com.norsatec.mm.DrawableIds;

public class EmojiImageCallback {
    public void onImageLoaded(ImageView view, String url) {
        view.setImageResource(DrawableIds.emoji_placeholder);
    }
}
