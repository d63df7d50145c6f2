/*
 * Sets a prepared bitmap on one ImageView when run. The MallIndexUI constructor targets
 * newsImage1, and the subclasses pass newsImage2 or newsImage3.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class NewsImage1Runnable implements Runnable {
    private final ImageView view;
    private final Bitmap bitmap;

    NewsImage1Runnable(MallIndexUI ui, Bitmap bitmap) {
        this(ui.newsImage1, bitmap);
    }

    NewsImage1Runnable(ImageView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Takes effect only when run, on whatever thread runs it.
        view.setImageBitmap(bitmap);
    }
}
