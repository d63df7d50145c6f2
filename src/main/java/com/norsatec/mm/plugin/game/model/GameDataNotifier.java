/*
 * loadData passes the event name game_data to EventNotifier.notifyChange each time it is called.
 */
package com.norsatec.mm.plugin.game.model;

import com.norsatec.mm.sdk.event.EventNotifier;

/** Tells the game screens that the game data was loaded again. */
public final class GameDataNotifier extends EventNotifier {
    public void loadData() {
        notifyChange("game_data");
    }
}
