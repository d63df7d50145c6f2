/*
 * Handler that runs EmojiStoreUI.handleCacheMessage for each message on the looper it is given.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Saves the store's list to the cache on the store's worker thread. */
final class CacheSaveHandler extends Handler {
    CacheSaveHandler(EmojiStoreUI ui, Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        EmojiStoreUI.handleCacheMessage(msg);
    }
}
