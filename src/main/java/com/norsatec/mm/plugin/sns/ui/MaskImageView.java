/*
 * An ImageView with only the code constructor and no added behavior.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.widget.ImageView;

public class MaskImageView extends ImageView {
    public MaskImageView(Context context) {
        super(context);
    }
}
