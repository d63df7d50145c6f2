package com.norsatec.mm.pluginsdk.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norsatec.mm.plugin.emoji.model.EmojiDownloadListener;

/**
 * Asks the app store's billing service for the local prices of overseas packs. That service is
 * not rebuilt: it knows no price, so each product is answered with status -1 and no price.
 */
public final class EmojiDownloader {
    private EmojiDownloader() {
    }

    public static void download(Context context, final String[] productIds, final EmojiDownloadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String productId : productIds)
                    listener.onExchangeStatus(productId, -1, 0, null);
            }
        });
    }
}
