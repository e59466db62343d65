/*
 * Adds to ClickAreaSimpleView a way to show an image decoded from bytes or from a file.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.graphics.Bitmap;

import com.vivo.mobilead.util.BitmapUtil;

import java.io.File;

/** A round-cornered image (an ad's icon) that reports its clicks with their position, as ClickAreaSimpleView does. */
public class RoundClickImageView extends ClickAreaSimpleView {
    public RoundClickImageView(Context context, int radius) {
        super(context, radius);
    }

    /** Shows the image from its bytes, or else from its file. */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = BitmapUtil.decode(data, file);
        // When decoding gives null, the current image stays.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
