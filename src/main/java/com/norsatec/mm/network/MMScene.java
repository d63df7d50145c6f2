/*
 * Base of every request; SceneQueue uses getType as the key to find the end listeners of a scene.
 */
package com.norsatec.mm.network;

/** A request to the server; its type picks the listeners that hear how it ended. */
public abstract class MMScene {
    public abstract int getType();
}
