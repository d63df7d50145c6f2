/*
 * An event published under ID; the sender sets the operation code and scene in data before
 * publishing.
 */
package com.norsatec.mm.autogen.events;

import com.norsatec.mm.sdk.event.Event;

/** Published when a plugin entry's conversation is deleted, for the plugin that keeps it. */
public final class DeleteEntryEvent extends Event {
    public static final String ID = "DeleteEntryEvent";
    public final Data data = new Data();

    public static final class Data {
        public int opCode;
        public int scene;
    }

    public DeleteEntryEvent() {
        super(ID);
    }
}
