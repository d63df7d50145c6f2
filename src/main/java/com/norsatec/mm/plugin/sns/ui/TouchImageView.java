/*
 * A plain ImageView built in code, adding no behaviour of its own.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    public TouchImageView(Context context) {
        super(context);
    }
}
