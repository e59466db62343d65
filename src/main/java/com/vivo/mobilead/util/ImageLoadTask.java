/*
 * Runs on a worker as a SafeRunnable. It asks the cache for a sample size that fits the key's
 * image to the width, decodes the image at that size, and passes the key and the bitmap to the
 * callback.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Decodes a cached image, sampled down for the given width, and hands it to the callback. */
public class ImageLoadTask extends SafeRunnable {

    private final String key;
    private final int width;
    private final ImageLoadCallback callback;

    public ImageLoadTask(String key, int width, ImageLoadCallback callback) {
        this.key = key;
        this.width = width;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        int sampleSize = CacheManager.getInstance().getSampleSize(key, width, 0);
        Bitmap bitmap = CacheManager.getInstance().decodeBitmap(key, sampleSize);
        // The callback may be null; the image is still decoded.
        if (callback != null) {
            callback.onBitmapLoaded(key, bitmap);
        }
    }
}
