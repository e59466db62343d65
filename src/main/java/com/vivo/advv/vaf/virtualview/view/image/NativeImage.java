/*
 * Shows a template image in a NativeImageImp, which it also hands to the base class as the native
 * view so that measure and layout reach it.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends ImageBase {
    protected NativeImageImp mNative;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
        // Set in the base field too, so NativeViewBase measures and lays out this same view.
        __mNative = mNative;
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        // Only a known index changes the scale type; for example, 9 finds none and the view keeps
        // its current one.
        ImageView.ScaleType type = IMAGE_SCALE_TYPE.get(mScaleType);
        if (type != null) {
            mNative.setScaleType(type);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
        if (refresh) {
            // A new drawable can change the size the view wants, so a layout pass is requested.
            mNative.requestLayout();
        }
    }
}
