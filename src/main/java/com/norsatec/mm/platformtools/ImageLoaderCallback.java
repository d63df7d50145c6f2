/*
 * ImageLoader calls this on its download thread for each URL whose bitmap it has just decoded and
 * cached.
 */
package com.norsatec.mm.platformtools;

import android.graphics.Bitmap;

public interface ImageLoaderCallback {
    void onImageLoaded(String url, Bitmap bitmap);
}
