/*
 * Shows a post's media in an ImageView synchronously. It decodes a local file when the media url
 * names one, and otherwise shows a drawable resource. Every load variant ends in loadMedia.
 */
package com.norsatec.mm.plugin.sns.model;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.protocal.protobuf.MediaObj;

import java.io.File;

public class SnsImageLoader {
    public void loadThumb(MediaObj media, ImageView view, int hash) {
        loadMedia(media, view, DrawableIds.emptyThumbDefault, hash);
    }

    public void loadThumb(MediaObj media, ImageView view, int defaultRes, int hash) {
        loadMedia(media, view, defaultRes, hash);
    }

    public void loadImage(MediaObj media, ImageView view, int hash) {
        // Goes through loadThumb, so a full image falls back to the same empty-thumbnail drawable.
        loadThumb(media, view, hash);
    }

    public void loadMedia(MediaObj media, ImageView view, int defaultRes, int hash) {
        // url is treated as a local file path. A remote URL or a missing file fails isFile, and
        // the default resource is shown. Decoding runs on the calling thread, and media itself
        // must not be null.
        if (media.url != null && new File(media.url).isFile()) {
            view.setImageBitmap(BitmapFactory.decodeFile(media.url));
        } else {
            view.setImageResource(defaultRes);
        }
    }

    public void loadDefault(ImageView view, int width, int defaultRes, int hash) {
        view.setImageResource(defaultRes);
    }

    public void cancel(Object owner) {
    }
}
