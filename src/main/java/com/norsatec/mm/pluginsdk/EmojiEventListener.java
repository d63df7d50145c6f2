/*
 * EmojiManager calls it on every change the emoji group storage reports.
 */
package com.norsatec.mm.pluginsdk;

public interface EmojiEventListener {
    void onFinishDownloadImage();
}
