package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The SDK's images by name, for the interstitial templates. */
public class InterstitialImages {
    public static Bitmap loadBitmap(Context context, String name) {
        return BitmapUtil.loadBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return BitmapUtil.loadDrawable(context, name);
    }
}
