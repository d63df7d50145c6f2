/*
 * setDescription rebuilds the layout from scratch, with a bold title row followed by its text row
 * for each entry, then shows it.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/** The game's intro: each title above its text. */
public class GameIntroDescLayout extends LinearLayout {
    public GameIntroDescLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(Map<String, String> intro) {
        // Old rows are removed so that a second call replaces them rather than appending.
        removeAllViews();
        // Rows follow the map's iteration order, so a LinkedHashMap keeps its insertion order
        // while a HashMap gives no fixed order.
        for (Map.Entry<String, String> entry : intro.entrySet()) {
            TextView title = new TextView(getContext());
            title.setText(entry.getKey());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            addView(title);
            TextView text = new TextView(getContext());
            text.setText(entry.getValue());
            addView(text);
        }
        // An empty map still makes the layout visible, with no rows.
        setVisibility(VISIBLE);
    }
}
