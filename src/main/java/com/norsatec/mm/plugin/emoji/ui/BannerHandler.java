/*
 * Main-thread handler that shows the next banner each time it gets message 0.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BannerHandler extends Handler {
    private final EmojiAdHeaderView view;

    BannerHandler(EmojiAdHeaderView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == 0)
            EmojiAdHeaderView.showNextBanner(view);
    }
}
