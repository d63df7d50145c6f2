/*
 * A network scene of type 148 carrying the username whose location is cleared; LbsModel queues it
 * and listens for its end by this type.
 */
package com.norsatec.mm.data.lbs;

import com.norsatec.mm.network.MMScene;

/** Takes a user's location out of the nearby list. */
public class ClearLocationScene extends MMScene {
    public static final int TYPE = 148;
    private final String username;

    public ClearLocationScene(String username) {
        this.username = username;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public String getUsername() {
        return username;
    }
}
