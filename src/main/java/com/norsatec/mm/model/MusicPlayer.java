/*
 * Holds at most one MediaPlayer: play makes it and stop releases it, also clearing the path and
 * title. Listeners hear a start once a player is running and a stop each time a player is
 * released, including when the music ends on its own. pause and resume keep the same player and
 * tell no one.
 */
package com.norsatec.mm.model;

import android.media.MediaPlayer;

import com.norsatec.mm.sdk.event.ListenerList;
import com.norsatec.mm.sdk.platformtools.Log;

import java.io.IOException;

/** Plays one piece of music at a time; its listeners hear it start and stop. */
public final class MusicPlayer extends ListenerList<MusicPlayerListener> {
    private MediaPlayer player;
    private String currentMusic;
    private String title;

    /** Plays the file at the path under the title, stopping what played before. */
    public void play(String path, String title) throws IOException {
        // Stopping first releases the old player and tells listeners it stopped, before the new
        // one starts.
        stop();
        player = new MediaPlayer();
        player.setDataSource(path);
        // When the music finishes, stop runs, so the player is released and listeners hear the
        // stop without any caller.
        player.setOnCompletionListener(mp -> stop());
        // prepare blocks until the file is ready; if setDataSource or prepare throws, player holds
        // a new unstarted player while path and title stay null.
        player.prepare();
        player.start();
        this.currentMusic = path;
        this.title = title;
        for (MusicPlayerListener listener : getListeners()) {
            listener.onMusicStarted();
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        currentMusic = null;
        title = null;
        for (MusicPlayerListener listener : getListeners()) {
            listener.onMusicStopped();
        }
    }

    public void pause() {
        // Both checks keep pause from acting on a released player or one that is already paused.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Starts a paused player again; a player that is already playing is left alone.
        if (player != null && !player.isPlaying()) {
            Log.d("MicroMsg.MusicPlayer", "resume %s", title);
            player.start();
        }
    }

    /** The path of the music playing or paused, null when none. */
    public String getCurrentMusic() {
        return currentMusic;
    }

    public String getTitle() {
        return title;
    }
}
