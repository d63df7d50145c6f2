/*
 * A platform video view under the same simple name, whose loadVideo passes the path straight to
 * setVideoPath.
 */
package com.norsatec.mm.ui.base;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadVideo(String path) {
        setVideoPath(path);
    }
}
