/*
 * Decodes the bytes with ImageDecoder, which yields an animated drawable for a GIF, and starts it;
 * if decoding throws, a still bitmap is decoded from the bytes or, when there are none, from the
 * file.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.nio.ByteBuffer;

/** An image view that also plays a GIF, decoded by the framework, over a backing colour. */
public class AdGifView extends ImageView {
    public AdGifView(Context context) {
        super(context);
    }

    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    public void setGifData(byte[] data, File file) {
        try {
            // ImageDecoder exists from API level 28.
            Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
            setImageDrawable(drawable);
            // Only an animated result implements Animatable; a still image is just displayed.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } catch (Exception e) {
            // BitmapFactory returns a single frame, so this fallback never animates.
            Bitmap first = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                    : BitmapFactory.decodeFile(file.getPath());
            setImageBitmap(first);
        }
    }
}
