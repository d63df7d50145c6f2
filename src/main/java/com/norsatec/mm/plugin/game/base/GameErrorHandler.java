/*
 * The shared default instance takes no error: handleError always returns false, whatever the
 * context, type or code.
 */
package com.norsatec.mm.plugin.game.base;

import android.content.Context;

/** The game screens' shared error handling; returns whether it took the error, else the screen shows its toast. */
public class GameErrorHandler {
    public static final GameErrorHandler defaultHandler = new GameErrorHandler();

    public boolean handleError(Context context, int errType, int errCode) {
        return false;
    }
}
