/*
 * Shows a poster's nickname while keeping the user name it belongs to in the view for later
 * lookup.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AsyncTextView extends TextView {
    String userName;

    public AsyncTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUser(String userName, String nickname, TimelineAdapter adapter) {
        this.userName = userName;
        setText(nickname);
    }
}
