package com.norsatec.mm.model;

import android.content.Context;
import android.media.AudioManager;

/** Holds the audio focus while the app records, so other sound stops. */
public final class AudioController {
    private final AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> { };

    AudioController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void enterRecording() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void exitRecording() {
        audioManager.abandonAudioFocus(focusListener);
    }
}
