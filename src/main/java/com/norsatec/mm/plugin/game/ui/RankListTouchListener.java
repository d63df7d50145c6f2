/*
 * Touch hook for the rank list: on every event except ACTION_UP it asks the list's parent not to
 * intercept touches, and on ACTION_UP it lets the parent intercept again.
 */
package com.norsatec.mm.plugin.game.ui;

import android.view.MotionEvent;
import android.view.View;

/** Keeps the rank list's scrolling from being taken by the screen around it. */
final class RankListTouchListener implements View.OnTouchListener {
    private final GameDetailInfoUI ui;

    RankListTouchListener(GameDetailInfoUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ui.rankListView.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        // Returning false leaves the event to the list itself, so the list still scrolls and
        // handles taps.
        return false;
    }
}
