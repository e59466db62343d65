package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** BlurUtil under the names the interstitial templates use. */
public class u {
    public interface b {
        void a(Bitmap bitmap);

        void a();
    }

    public static Bitmap a(Bitmap bitmap, int width, int height) {
        return BlurUtil.scale(bitmap, width, height);
    }

    public static void a(Bitmap bitmap, float scale, int radius, final b callback) {
        BlurUtil.blur(bitmap, scale, radius, new BlurUtil.BlurCallback() {
            @Override
            public void onBlurred(Bitmap blurred) {
                callback.a(blurred);
            }

            @Override
            public void onFailed() {
                callback.a();
            }
        });
    }
}
