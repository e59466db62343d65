package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** BlurUtil for the interstitial templates. */
public class InterstitialBlur {
    public interface Callback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return BlurUtil.scale(bitmap, width, height);
    }

    public static void blur(Bitmap bitmap, float scale, int radius, final Callback callback) {
        BlurUtil.blur(bitmap, scale, radius, new BlurUtil.BlurCallback() {
            @Override
            public void onBlurred(Bitmap blurred) {
                callback.onBlurred(blurred);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }
}
