/*
 * A TextView with only the code constructor and no added behavior.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.widget.TextView;

public class MaskTextView extends TextView {
    public MaskTextView(Context context) {
        super(context);
    }
}
