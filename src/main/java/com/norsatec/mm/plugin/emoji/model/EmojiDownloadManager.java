/*
 * Reacts to successful 423 exchanges by writing the granted pack locally in timed steps on the
 * main thread. One step is queued per emoji key plus a last step for the group. Each step reports
 * to the download listeners kept under "all" and under the product id. The last step also tells
 * the product listeners that the images are finished. Listeners are kept in two maps and checked
 * for duplicates when added.
 */
package com.norsatec.mm.plugin.emoji.model;

import android.os.Handler;
import android.os.Looper;

import com.norsatec.mm.model.AccountManager;
import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.network.SceneEndListener;
import com.norsatec.mm.pluginsdk.EmojiEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads each pack that an exchange (423) granted: its emoji go into the emoji storage one by
 * one, reported as status 6 with the progress, and then the pack's group, reported as status 7.
 * Listeners are kept under a product id or "all".
 */
public class EmojiDownloadManager implements SceneEndListener {
    /**
     * Gap between steps: step i runs at 100 * (i + 1) ms after the exchange ends, so 3 emoji
     * finish at 300 ms and the group at 400 ms.
     */
    private static final long STEP_MS = 100;
    private final Map<String, List<EmojiDownloadListener>> downloadListeners = new HashMap<>();
    private final Map<String, List<EmojiEventListener>> productListeners = new HashMap<>();
    /**
     * Bound to the main looper, so every storage write and listener call happens on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EmojiDownloadManager() {
        // Registering at construction means each instance adds itself to the scene queue.
        // EmojiManager builds only one.
        AccountManager.getSceneQueue().addSceneEndListener(423, this);
    }

    public void addDownloadListener(String key, EmojiDownloadListener listener) {
        add(downloadListeners, key, listener);
    }

    public void removeDownloadListener(String key, EmojiDownloadListener listener) {
        remove(downloadListeners, key, listener);
    }

    public void addProductListener(String key, EmojiEventListener listener) {
        add(productListeners, key, listener);
    }

    public void removeProductListener(String key, EmojiEventListener listener) {
        remove(productListeners, key, listener);
    }

    /**
     * Creates the list for a new key and skips a listener already under that key, so a listener is
     * called once per key.
     */
    private static <T> void add(Map<String, List<T>> map, String key, T listener) {
        if (!map.containsKey(key))
            map.put(key, new ArrayList<T>());
        if (!map.get(key).contains(listener))
            map.get(key).add(listener);
    }

    /**
     * An unknown key is ignored. An emptied list stays in the map.
     */
    private static <T> void remove(Map<String, List<T>> map, String key, T listener) {
        if (map.containsKey(key))
            map.get(key).remove(listener);
    }

    @Override
    public void onSceneEnd(int errType, int errCode, String errMsg, MMScene scene) {
        // Only a scene with errType 0 and errCode 0 starts a download. Failed exchanges produce no
        // status at all.
        if (errType == 0 && errCode == 0)
            download((EmojiDownloadScene) scene);
    }

    private void download(final EmojiDownloadScene scene) {
        final List<String> keys = scene.getEmojiKeys();
        // The loop runs keys.size() + 1 times: one step per key plus the group step. With no keys,
        // only the group step runs, at 100 ms.
        for (int i = 0; i <= keys.size(); i++) {
            final int done = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Takes done from the loop index, so each runnable knows its own step.
                    if (done < keys.size()) {
                        EmojiManager.getEmojiStorage().insertPackEmoji(keys.get(done), scene.getProductId());
                        // The denominator counts the group step too, so emoji steps never reach
                        // 100: with 3 keys they report 25, 50 and 75, and the group step reports
                        // 100.
                        notifyStatus(scene.getProductId(), 6, (done + 1) * 100 / (keys.size() + 1), scene.getCdnClientId());
                    } else {
                        EmojiManager.getGroupStorage().insertPack(scene.getProductId(), scene.getPackName());
                        notifyStatus(scene.getProductId(), 7, 100, scene.getCdnClientId());
                        notifyFinished(scene.getProductId());
                    }
                }
            }, STEP_MS * (i + 1));
        }
    }

    private void notifyStatus(String productId, int status, int progress, String cdnClientId) {
        // Listeners under "all" are told first, then those under the product id.
        for (String key : new String[] { "all", productId }) {
            if (downloadListeners.containsKey(key)) {
                // Iterates a copy, so a listener that removes itself during the call does not
                // disturb the loop.
                for (EmojiDownloadListener listener : new ArrayList<>(downloadListeners.get(key)))
                    listener.onExchangeStatus(productId, status, progress, cdnClientId);
            }
        }
    }

    private void notifyFinished(String productId) {
        // Same order as notifyStatus, with a copy again so removal during the call is allowed.
        for (String key : new String[] { "all", productId }) {
            if (productListeners.containsKey(key)) {
                for (EmojiEventListener listener : new ArrayList<>(productListeners.get(key)))
                    listener.onFinishDownloadImage();
            }
        }
    }
}
