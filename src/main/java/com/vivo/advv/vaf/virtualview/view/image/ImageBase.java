/*
 * Adds the src and scaleType attributes to a native-backed view and leaves showing pictures to
 * subclasses. The scale type is kept as an int index into IMAGE_SCALE_TYPE, and a subclass such as
 * NativeImage maps it to a platform scale type once parsing ends.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template image: its src and its scale type (the index into IMAGE_SCALE_TYPE). */
public abstract class ImageBase extends NativeViewBase {
    public static final SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE = new SparseArray<>();

    static {
        // The index order is fixed, from 0 (MATRIX) to 7 (CENTER_INSIDE), so a template's
        // scaleType values depend on this order.
        ImageView.ScaleType[] types = {ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY,
                ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END,
                ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};
        for (int i = 0; i < types.length; i++) {
            IMAGE_SCALE_TYPE.put(i, types[i]);
        }
    }

    private static final int KEY_SRC = "src".hashCode();
    private static final int KEY_SCALE_TYPE = "scaleType".hashCode();

    protected String mSrc;
    /**
     * 1 picks FIT_XY when no scaleType attribute is given.
     */
    protected int mScaleType = 1;

    public ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public String getSrc() {
        return mSrc;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Base keys such as name and action are tried first, so only keys they do not match can be
        // src.
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == KEY_SRC) {
            mSrc = value;
            return true;
        }
        return false;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == KEY_SCALE_TYPE) {
            // Stored without a check; an index outside 0 to 7 finds no scale type in the table.
            mScaleType = value;
            return true;
        }
        return false;
    }

    public abstract void setBitmap(Bitmap bitmap);

    /** Shows a drawable; with refresh, the holder lays out again for its size. */
    public abstract void setImageDrawable(Drawable drawable, boolean refresh);
}
