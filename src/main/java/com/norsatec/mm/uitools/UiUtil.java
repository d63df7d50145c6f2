/*
 * Static helpers that read display density, drawables and strings from a Context's resources.
 */
package com.norsatec.mm.uitools;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class UiUtil {
    private UiUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int fromDPToPix(Context context, int dp) {
        // Rounds to the nearest pixel: at density 1.5, 10 dp gives 15 and 3 dp gives 5, because
        // 4.5 rounds up.
        return Math.round(dp * getDensity(context));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    public static String loadString(Context context, int resId) {
        return context.getString(resId);
    }
}
