/*
 * Receives the outcome of an image load through three empty default methods, so a subclass
 * overrides only the outcomes it handles.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** The result of an image load: a bitmap, the bytes and file of a GIF, or an error. Override what you need. */
public abstract class ImageLoadCallback {

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] data, File file) {
    }

    public void onLoadFailed(VivoAdError error) {
    }
}
