/*
 * Base class of published events. Its fixed id picks which EventCenter listeners receive it.
 */
package com.norsatec.mm.sdk.event;

/** An event published through the EventCenter to the listeners of its id. */
public abstract class Event {
    public final String id;

    protected Event(String id) {
        this.id = id;
    }
}
