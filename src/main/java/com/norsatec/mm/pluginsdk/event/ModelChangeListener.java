/*
 * A single callback, whose boolean is the only detail given about the outcome.
 */
package com.norsatec.mm.pluginsdk.event;

/** Told when a model change asked for has gone through, or has failed. */
public interface ModelChangeListener {
    void onModelChanged(boolean succeeded);
}
