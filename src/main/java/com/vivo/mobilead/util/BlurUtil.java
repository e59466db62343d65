/*
 * Shrinks the bitmap, then smooths it with two separable box passes, horizontal then vertical, and
 * returns the result at the shrunk size. The async form does the work through ThreadUtils2.execute
 * and posts the outcome back through runOnUiThread, so the callback gets either the blurred bitmap
 * or onFailed.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.ThreadUtils2;

/** Blurs a bitmap off the main thread (a box blur of the given radius, on a copy shrunk by the given factor). */
public class BlurUtil {

    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Each side is at least 1 pixel, so a scale larger than the image still yields a 1×1
        // bitmap.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    public static void blur(final Bitmap bitmap, final float scale, final int radius, final BlurCallback callback) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread; a null result means the input was unusable.
                final Bitmap result = blur(bitmap, scale, radius);
                ThreadUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailed();
                        } else {
                            callback.onBlurred(result);
                        }
                    }
                });
            }
        });
    }

    static Bitmap blur(Bitmap bitmap, float scale, int radius) {
        // A null or recycled bitmap, or a scale of 0 or less, gives null, which the async form
        // reports as onFailed.
        if (bitmap == null || bitmap.isRecycled() || scale <= 0) {
            return null;
        }
        // Dividing by scale shrinks the image: a 400×300 image at scale 4 becomes 100×75, and a
        // scale below 1 enlarges it instead.
        Bitmap small = scale(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale));
        int w = small.getWidth();
        int h = small.getHeight();
        // The two buffers swap roles: the first pass writes into out, the second writes back into
        // in, which then holds the result.
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        boxPass(in, out, w, h, radius, true);
        boxPass(out, in, w, h, radius, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(in, 0, w, 0, 0, w, h);
        return result;
    }

    private static void boxPass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // For a horizontal pass each line is a row of w pixels; for a vertical pass it is a column
        // of h pixels.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n counts only real pixels: with len 5, r
                // 2 and i 0, it reads 0 to 2 and divides by 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = src[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0 to 255; each channel is summed and
                    // averaged on its own.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates the average; each averaged channel stays within 0 to
                // 255, so the shifts do not spill into the next channel.
                dst[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
