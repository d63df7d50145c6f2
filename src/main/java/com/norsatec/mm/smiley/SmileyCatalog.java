/*
 * Treats two string-array resources as one list. Counts and items are read from resources again on
 * every call.
 */
package com.norsatec.mm.smiley;

import android.content.Context;

import com.norsatec.mm.R;

/** The default tab's smileys: the first set (text codes), then the second set (emoji). */
public final class SmileyCatalog {
    private SmileyCatalog() {
    }

    public static int getFirstSetCount(Context context) {
        return context.getResources().getStringArray(R.array.smiley_first_set).length;
    }

    public static int getSecondSetCount(Context context) {
        return context.getResources().getStringArray(R.array.smiley_second_set).length;
    }

    /** The smiley at the index counted over both sets. */
    public static String getSmiley(Context context, int index) {
        int first = getFirstSetCount(context);
        // Indexes past the first set shift into the second: with 10 first-set items, index 12
        // reads the second set's item 2. An index outside both sets throws.
        return index < first ? context.getResources().getStringArray(R.array.smiley_first_set)[index]
                : context.getResources().getStringArray(R.array.smiley_second_set)[index - first];
    }
}
