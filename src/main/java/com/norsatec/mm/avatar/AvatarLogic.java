package com.norsatec.mm.avatar;

import com.norsatec.mm.sdk.event.ListenerList;

import java.util.HashMap;
import java.util.Map;

/** The avatar image path of each username; its listeners hear each change. */
public final class AvatarLogic extends ListenerList<AvatarChangeListener> {
    private static final AvatarLogic STORAGE = new AvatarLogic();
    private final Map<String, String> paths = new HashMap<>();

    public static AvatarLogic getStorage() {
        return STORAGE;
    }

    public void setAvatar(String username, String path) {
        String old = paths.put(username, path);
        for (AvatarChangeListener listener : getListeners()) {
            listener.onConversationChanged(username, old, path);
        }
    }
}
