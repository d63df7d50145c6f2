/*
 * Both methods return the given text as a SpannableString; getSmileyText delegates to
 * getSmileySpan.
 */
package com.norsatec.mm.smiley;

import android.content.Context;
import android.text.SpannableString;

public class SmileyHelper {
    public static SpannableString getSmileySpan(Context context, String text, int textSize) {
        return new SpannableString(text);
    }

    public static SpannableString getSmileyText(Context context, String text, int textSize, boolean small) {
        return getSmileySpan(context, text, textSize);
    }
}
