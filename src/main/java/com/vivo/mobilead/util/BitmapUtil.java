/*
 * Decodes images with BitmapFactory and turns every failure into null rather than an exception.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.InputStream;

/** The SDK's images, read from the app's assets by name, or from given bytes or a file. */
public class BitmapUtil {
    public static Bitmap loadBitmap(Context context, String name) {
        // try-with-resources closes the asset stream on every path; a missing asset or any read
        // error returns null.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        // Wrapping the bitmap with the app's resources makes the drawable take the display's
        // density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The image of the bytes, or else of the file; null when neither holds one. */
    public static Bitmap decode(byte[] data, File file) {
        // The bytes win over the file; an empty array falls back to the file, so (new byte[0], f)
        // decodes f.
        if (data != null && data.length > 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
