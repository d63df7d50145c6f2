/*
 * The constructor calls refreshMessages, so the header is hidden as soon as it is inflated. The
 * method is final, so that constructor call can never reach a subclass override.
 */
package com.norsatec.mm.plugin.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The game messages header; the client keeps no game messages, so it stays hidden. */
public class GameMessageHeaderView extends TextView {
    public GameMessageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshMessages();
    }

    public final void refreshMessages() {
        setVisibility(GONE);
    }
}
