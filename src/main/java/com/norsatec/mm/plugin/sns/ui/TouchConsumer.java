/*
 * Remembers the view last pressed down in a static field that all instances share, so reset can
 * later clear that view's pressed look.
 */
package com.norsatec.mm.plugin.sns.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchConsumer implements View.OnTouchListener {
    private static View pressedView;

    public static void reset() {
        if (pressedView != null) {
            pressedView.setPressed(false);
        }
        pressedView = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedView = view;
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            pressedView = null;
        }
        return false;
    }
}
