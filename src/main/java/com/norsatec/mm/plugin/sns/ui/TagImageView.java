/*
 * An ImageView built from XML attributes that remembers the position last passed to setPosition,
 * starting at zero.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TagImageView extends ImageView {
    private int position;

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
