/*
 * Adds nothing to Preference but its type; PreferenceScreen.isEnabled tests that type to block
 * taps on these rows.
 */
package com.norsatec.mm.ui.base.preference;

import android.content.Context;
import android.util.AttributeSet;

/** A heading row between groups of rows; it takes no clicks. */
public class PreferenceCategory extends Preference {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
