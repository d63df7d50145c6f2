/*
 * Conversions that turn null or bad input into a default instead of throwing, plus a touch
 * listener that gives press feedback.
 */
package com.norsatec.mm.sdk.platformtools;

import android.view.MotionEvent;
import android.view.View;

/** Null-safe value conversions. */
public final class Convert {
    private Convert() {
    }

    public static boolean isNullOrNil(String value) {
        return value == null || value.length() == 0;
    }

    public static int nullAsZero(Integer value) {
        return value == null ? 0 : value;
    }

    public static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // Any Number is truncated by intValue, so 3.9 gives 3 and a large Long wraps around.
            return ((Number) value).intValue();
        }
        try {
            // Text is trimmed before parsing, so " 42 " gives 42, while "4.2", "" or null give
            // defaultValue.
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Dims a view while it is pressed. */
    public static View.OnTouchListener getPressTouchListener() {
        return (view, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs. CANCEL restores the alpha when a press is aborted.
            return false;
        };
    }
}
