/*
 * An ImageView that can also show a picture decoded from bytes or a file.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.mobilead.util.BitmapUtil;

import java.io.File;

/** The native image view of a template image. */
public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    /** Shows the image from its bytes, or else from its file. */
    public void decode2Src(byte[] data, File file) {
        Bitmap bitmap = BitmapUtil.decode(data, file);
        // When decoding gives no bitmap, the image shown before stays.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
