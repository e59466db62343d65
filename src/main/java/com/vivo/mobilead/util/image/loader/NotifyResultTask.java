/*
 * Delivers a cached image to a load request's callback: through the bitmap path when a bitmap
 * exists, otherwise through the file path.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/** Hands an image found in the cache to the caller: the bitmap, else the GIF's bytes and file. */
public class NotifyResultTask extends SafeRunnable {

    private final ImageLoader.LoadRunnable load;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public NotifyResultTask(ImageLoader.LoadRunnable load, byte[] bytes, File file, Bitmap bitmap) {
        this.load = load;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // A request that has no callback ends here without doing anything.
        if (load.callback == null) {
            return;
        }
        // The bitmap is used when present. Otherwise the bytes and the file are passed on as
        // given, and either of them may be null.
        if (bitmap != null) {
            load.callback.onBitmapLoaded(load.url, bitmap);
        } else {
            load.callback.onFileLoaded(load.url, bytes, file);
        }
    }
}
