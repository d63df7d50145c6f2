/*
 * A loader that hands every view straight to the callback and remembers it. clear() later blanks
 * all of those views at once.
 */
package com.norsatec.mm.plugin.emoji;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the store's pictures (covers and banners). The art is not fetched: each view gets the
 * placeholder through the callback once its URL is known.
 */
public class EmojiImageLoader {
    private final View container;
    private final EmojiImageCallback callback;
    private final List<ImageView> views = new ArrayList<>();

    public EmojiImageLoader(View container, EmojiImageCallback callback) {
        this.container = container;
        this.callback = callback;
    }

    public void loadImage(ImageView view, String url, int type, String productId, float density, boolean fitWidth) {
        // Remembered so clear() can blank it; a view loaded twice is listed twice.
        views.add(view);
        callback.onImageLoaded(view, url);
        // Redraws the container so that the new drawable shows without waiting for another layout
        // pass.
        container.invalidate();
    }

    public void clear() {
        // Drops the drawables and then forgets the views; a later loadImage starts a new list.
        for (ImageView view : views)
            view.setImageDrawable(null);
        views.clear();
    }
}
