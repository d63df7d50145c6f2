/*
 * Keeps decoded bitmaps by URL in a process-wide map. loadBitmap returns a cached bitmap at once.
 * On a miss it returns null and starts a new thread that downloads and decodes the URL, caches the
 * bitmap and hands it to the callback set most recently. The callback runs on that download
 * thread, so any UI work it does has to be moved to the main thread.
 */
package com.norsatec.mm.platformtools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsatec.mm.plugin.wallet.ui.WalletImageRequest;
import com.norsatec.mm.sdk.platformtools.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Loads images by URL off the main thread; a bitmap not cached yet is handed to the callback when it arrives. */
public final class ImageLoader {
    private static final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    private static volatile ImageLoaderCallback callback;

    private ImageLoader() {
    }

    public static void setCallback(ImageLoaderCallback imageCallback) {
        callback = imageCallback;
    }

    public static Bitmap loadBitmap(WalletImageRequest request) {
        Bitmap bitmap = cache.get(request.url);
        if (bitmap == null) {
            // Each miss starts its own thread, so asking twice before the first download finishes
            // fetches the URL twice.
            new Thread(() -> fetch(request.url)).start();
        }
        return bitmap;
    }

    private static void fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Read into a local once, so a setCallback during the download cannot change the
            // callback between the null check and the call.
            ImageLoaderCallback current = callback;
            // A stream that does not decode leaves the cache unchanged and the callback uncalled,
            // so the next loadBitmap for that URL tries again.
            if (bitmap != null) {
                cache.put(url, bitmap);
                if (current != null) {
                    current.onImageLoaded(url, bitmap);
                }
            }
        } catch (Exception e) {
            // Failures are only logged; the caller keeps the null it was given.
            Log.w("MicroMsg.ImageLoader", "load %s failed: %s", url, e.getMessage());
        }
    }
}
