/*
 * Implemented by avatar listeners registered with AvatarLogic's listener list.
 */
package com.norsatec.mm.avatar;

/** Hears that a username's avatar changed, from the old image path to the new one. */
public interface AvatarChangeListener {
    void onConversationChanged(String username, String oldPath, String newPath);
}
