/*
 * The same bitmap-setting runnable, aimed at MallIndexUI's newsImage3 view.
 */
package com.norsatec.mm.plugin.mall.ui;

import android.graphics.Bitmap;

final class NewsImage3Runnable extends NewsImage1Runnable {
    NewsImage3Runnable(MallIndexUI ui, Bitmap bitmap) {
        super(ui.newsImage3, bitmap);
    }
}
