package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The SDK's images by name, under the names the interstitial templates use. */
public class j {
    public static Bitmap a(Context context, String name) {
        return BitmapUtil.loadBitmap(context, name);
    }

    public static Drawable b(Context context, String name) {
        return BitmapUtil.loadDrawable(context, name);
    }
}
