/*
 * TextView whose music-info setter just replaces its text; the attribute-set constructor lets it
 * be inflated from XML.
 */
package com.norsatec.mm.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The banner over the conversation list that names the music playing. */
public class MusicBannerView extends TextView {
    public MusicBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMusicInfo(String info) {
        setText(info);
    }
}
