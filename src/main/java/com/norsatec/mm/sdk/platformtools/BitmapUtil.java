/*
 * Produces scaled or rounded-corner copies of a bitmap, optionally recycling the input. After a
 * recycle, only the returned bitmap may be used.
 */
package com.norsatec.mm.sdk.platformtools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/** Bitmap scaling and rounding. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height, boolean filter, boolean recycleSource) {
        if (source == null || width <= 0 || height <= 0) {
            // Null input or a non-positive size returns the input untouched and never recycles it.
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, filter);
        // createScaledBitmap can hand back the source itself, so the source is recycled only when
        // a distinct bitmap came back.
        if (recycleSource && scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    public static Bitmap toRoundedBitmap(Bitmap source, boolean recycleSource, float cornerRadius) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the clipped corners stay transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), cornerRadius, cornerRadius, paint);
        // The rounded rectangle is drawn first as a mask, and SRC_IN then keeps source pixels only
        // where the mask was drawn. A radius of 0 gives a plain square copy.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        if (recycleSource) {
            source.recycle();
        }
        return output;
    }
}
