/*
 * The sender fills request with a TYPE value, content and snsLocalId, publishes the event under
 * ID, and then reads result.ret from the same object.
 */
package com.norsatec.mm.event.data;

import com.norsatec.mm.sdk.event.Event;

/** Asks the favourites to keep an item; the handler sets result.ret to 0 when it is stored. */
public class FavoriteEvent extends Event {
    public static final String ID = "FavoriteEvent";
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_URL = 5;
    public static final int TYPE_SNS = 8;
    public static final int TYPE_MEDIA = 7;
    public final Request request = new Request();
    public final Result result = new Result();

    public FavoriteEvent() {
        super(ID);
    }

    public static class Request {
        public int type;
        public int snsLocalId;
        public String content;
    }

    public static class Result {
        /**
         * Starts at -1, so an event that no handler answered reads as not stored.
         */
        public int ret = -1;
    }
}
