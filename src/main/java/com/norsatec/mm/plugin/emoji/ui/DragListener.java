package com.norsatec.mm.plugin.emoji.ui;

/** Follows a drag in TouchInterceptorListView. */
public interface DragListener {
}
