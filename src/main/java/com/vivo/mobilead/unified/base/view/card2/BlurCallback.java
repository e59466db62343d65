/*
 * Handles both outcomes of a blur. On success the blurred bitmap becomes the view's background
 * drawable, and in either case the source bitmap is recycled.
 */
package com.vivo.mobilead.unified.base.view.card2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.mobilead.util.BlurUtil;

/** Puts a blurred copy of the card's picture behind its content; the copy it came from is then let go. */
public class BlurCallback implements BlurUtil.BlurCallback {
    private final View view;
    private final Context context;
    private final Bitmap source;

    public BlurCallback(View view, Context context, Bitmap source) {
        this.view = view;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        // The source is recycled on both paths, so the caller must not draw or reuse it once the
        // blur has been started.
        source.recycle();
    }

    @Override
    public void onFailed() {
        source.recycle();
    }
}
