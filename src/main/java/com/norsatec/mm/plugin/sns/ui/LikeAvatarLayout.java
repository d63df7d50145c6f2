/*
 * A LinearLayout with only the code constructor and no added behavior. Without a (Context,
 * AttributeSet) constructor it cannot be inflated from XML.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class LikeAvatarLayout extends LinearLayout {
    public LikeAvatarLayout(Context context) {
        super(context);
    }
}
