/*
 * Keeps one shared list of avatar change listeners; getStorage always returns the same instance,
 * made when the class loads.
 */
package com.norsatec.mm.avatar;

import com.norsatec.mm.sdk.event.ListenerList;

/** The avatar storage; its listeners hear each username's avatar change. */
public final class AvatarLogic extends ListenerList<AvatarChangeListener> {
    private static final AvatarLogic STORAGE = new AvatarLogic();

    public static AvatarLogic getStorage() {
        return STORAGE;
    }
}
