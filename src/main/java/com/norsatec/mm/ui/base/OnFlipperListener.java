/*
 * A single callback carrying the flipper's new width and height.
 */
package com.norsatec.mm.ui.base;

/** Told when the flipper's size changes, so its owner can lay its pages out for the new size. */
public interface OnFlipperListener {
    void onSizeChanged(int width, int height);
}
