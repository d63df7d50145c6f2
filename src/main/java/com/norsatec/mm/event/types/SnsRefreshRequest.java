/*
 * Both fields are public and start unset: refreshed is false and callback is null until the sender
 * or the handler fills them.
 */
package com.norsatec.mm.event.types;

import com.norsatec.mm.sdk.event.Event;

/** Asks the sign-in service to refresh the account's token; its handler sets refreshed and runs the callback. */
public class SnsRefreshRequest extends Event {
    public static final String ID = "SnsRefreshRequest";
    public Runnable callback;
    public boolean refreshed;

    public SnsRefreshRequest() {
        super(ID);
    }
}
