/*
 * Handler bound to the main looper, so work posted to it runs on the UI thread.
 */
package com.norsatec.mm.ui.video;

import android.os.Handler;
import android.os.Looper;

final class RecorderHandler extends Handler {
    RecorderHandler(VideoRecorderUI ui) {
        super(Looper.getMainLooper());
    }
}
