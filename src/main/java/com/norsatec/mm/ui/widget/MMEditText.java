/*
 * EditText subclass with only the XML-inflation constructor, so it can be used from layouts.
 */
package com.norsatec.mm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MMEditText extends EditText {
    public MMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
