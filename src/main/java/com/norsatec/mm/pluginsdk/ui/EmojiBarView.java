/*
 * Only the code constructor exists, so layouts cannot inflate this view.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.content.Context;
import android.widget.ImageView;

public class EmojiBarView extends ImageView {
    public EmojiBarView(Context context) {
        super(context);
    }
}
