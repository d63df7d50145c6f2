/*
 * Callback for a dropped row, with its old and new positions.
 */
package com.norsatec.mm.plugin.emoji.ui;

/** Told when a dragged row is dropped: its position and the position it goes to. */
public interface DragDropListener {
    void onDrop(int from, int to);
}
