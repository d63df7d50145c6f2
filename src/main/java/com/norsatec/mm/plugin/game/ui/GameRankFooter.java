/*
 * A plain text view whose only addition, setFooterClickListener, hands a click listener to the
 * view's own setOnClickListener, replacing any listener set before.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class GameRankFooter extends TextView {
    /**
     * The attribute constructor lets layout XML inflate this view by its class name.
     */
    public GameRankFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFooterClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
