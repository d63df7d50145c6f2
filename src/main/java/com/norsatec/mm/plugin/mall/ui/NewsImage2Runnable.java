/*
 * The same bitmap-setting runnable, aimed at MallIndexUI's newsImage2 view.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.graphics.Bitmap;

final class NewsImage2Runnable extends NewsImage1Runnable {
    NewsImage2Runnable(MallIndexUI ui, Bitmap bitmap) {
        super(ui.newsImage2, bitmap);
    }
}
