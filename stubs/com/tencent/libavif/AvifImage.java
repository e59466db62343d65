package com.tencent.libavif;

import android.graphics.Bitmap;

/** Stand-in for another maker's decoded AVIF frame (see {@link AvifDecoder}): it holds no pixels. */
public class AvifImage {

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
