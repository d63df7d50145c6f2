package com.norsatec.mm.plugin.emoji.ui;

/** Told when a row of TouchInterceptorListView is dragged off to be removed. */
public interface RemoveListener {
}
