/*
 * Binds an item by hiding holder.extraView. Neither the context nor timeLine is read, so every
 * item shows no extra view.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.view.View;

import com.norsatec.mm.protocal.protobuf.TimeLineObject;

public class SnsItemBinder {
    public static void bind(Context context, TimeLineObject timeLine, ContentHolder holder) {
        holder.extraView.setVisibility(View.GONE);
    }
}
