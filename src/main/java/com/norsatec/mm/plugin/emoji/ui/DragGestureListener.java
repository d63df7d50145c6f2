/*
 * Gesture listener for TouchInterceptorListView that overrides no callback, so every gesture gets
 * SimpleOnGestureListener's default answer.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.view.GestureDetector;

/** The gestures of a row dragged off to be removed. */
class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final TouchInterceptorListView listView;

    DragGestureListener(TouchInterceptorListView listView) {
        this.listView = listView;
    }
}
