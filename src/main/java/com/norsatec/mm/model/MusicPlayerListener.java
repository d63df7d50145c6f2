/*
 * MusicPlayer calls these after a player starts and after it is released.
 */
package com.norsatec.mm.model;

public interface MusicPlayerListener {
    void onMusicStarted();

    void onMusicStopped();
}
