/*
 * Passes the source and target positions of a drag-and-drop to the manager adapter's move.
 */
package com.norsatec.mm.plugin.emoji.ui;

/** A group row dropped in the manager moves there, and the new order is stored. */
class ManagerDragDropListener implements DragDropListener {
    private final EmojiManagerUI ui;

    ManagerDragDropListener(EmojiManagerUI ui) {
        this.ui = ui;
    }

    @Override
    public void onDrop(int from, int to) {
        ui.adapter.move(from, to);
    }
}
