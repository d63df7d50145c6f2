/*
 * Starts hidden with a speak prompt. onResult hides the panel before the listener runs, so a
 * listener may show it again. A result that arrives with no listener set is dropped after the
 * panel hides.
 */
package com.norsatec.mm.pluginsdk.ui;

import android.content.Context;
import android.widget.TextView;

import com.norsatec.mm.R;

/**
 * The voice search panel that the search bar's voice button shows. Speech recognition is a device
 * service the app does not hold; what a recognizer hears goes to onResult, and on to the listener.
 */
public class VoiceSearchLayout extends TextView {
    public interface OnSearchListener {
        void onVoiceSearchResult(String text);
    }

    private OnSearchListener listener;

    public VoiceSearchLayout(Context context) {
        super(context);
        setText(R.string.voice_search_speak);
        setVisibility(GONE);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void onResult(String text) {
        reset();
        if (listener != null) {
            listener.onVoiceSearchResult(text);
        }
    }

    /**
     * Removes the compound drawables on all four sides and leaves the text as it is.
     */
    public void clearIcons() {
        setCompoundDrawables(null, null, null, null);
    }

    public void reset() {
        setVisibility(GONE);
    }
}
