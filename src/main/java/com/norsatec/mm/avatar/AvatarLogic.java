package com.norsatec.mm.avatar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The avatar image path of each username; its listeners hear each change. */
public final class AvatarLogic {
    private static final AvatarLogic STORAGE = new AvatarLogic();
    private final Map<String, String> paths = new HashMap<>();
    private final List<AvatarChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static AvatarLogic getStorage() {
        return STORAGE;
    }

    public void addListener(AvatarChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AvatarChangeListener listener) {
        listeners.remove(listener);
    }

    public void setAvatar(String username, String path) {
        String old = paths.put(username, path);
        for (AvatarChangeListener listener : listeners) {
            listener.onConversationChanged(username, old, path);
        }
    }
}
