/*
 * Single-method callback for EventCenter; publish describes how the results of several listeners
 * combine.
 */
package com.norsatec.mm.sdk.event;

/** Listens to the events of one id; returns true when it handled the event. */
public interface IListener {
    boolean callback(Event event);
}
