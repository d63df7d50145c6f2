/*
 * Requests transient audio focus on the music stream before recording and gives it up afterwards.
 * Both calls use one listener object, so the system matches the release to the request.
 */
package com.norsatec.mm.model;

import android.content.Context;
import android.media.AudioManager;

import com.norsatec.mm.sdk.platformtools.PrefKeys;

/** Holds the audio focus while the app records, so other sound stops. */
public final class AudioController {
    /**
     * Ignores focus changes; it exists because the request and the release must pass the same
     * listener.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> { };

    private static AudioManager audioManager() {
        return (AudioManager) PrefKeys.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void enterRecording() {
        audioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void exitRecording() {
        audioManager().abandonAudioFocus(focusListener);
    }
}
