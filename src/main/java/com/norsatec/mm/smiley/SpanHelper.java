/*
 * Wraps text in a span, turning null into an empty string, with an optional fixed size.
 */
package com.norsatec.mm.smiley;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/** Text made ready for a view; a size of -1 keeps the view's text size. */
public final class SpanHelper {
    private SpanHelper() {
    }

    public static CharSequence toSpannable(Context context, String text, int textSize) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (textSize > 0) {
            // The int constructor of AbsoluteSizeSpan takes pixels, and the span covers the whole
            // text. A size of 0 or below, such as -1, adds no span.
            span.setSpan(new AbsoluteSizeSpan(textSize), 0, span.length(), 0);
        }
        return span;
    }
}
