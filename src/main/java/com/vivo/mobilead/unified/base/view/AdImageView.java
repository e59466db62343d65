/*
 * Extends the framework's native image with two string attributes and a two-state image swap. The
 * constructor resolves the ids of both source attributes once, and setAttribute stores any string
 * value whose key matches them. showFirstState and showSecondState display index 0 or 1 of a
 * two-entry bitmap array given to setBitmaps, or otherwise of a two-entry drawable id array. Each
 * show call sets the automatic width and height from the chosen image before showing it. Bitmaps
 * take priority over drawable ids.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.crypto.StringDecryptor;

public class AdImageView extends NativeImage {
    private String srcOne;
    private String srcTwo;
    /**
     * Resource ids used only when no bitmap pair is present; read only when the array holds
     * exactly two ids.
     */
    private int[] drawableIds;
    private Bitmap[] bitmaps;
    private int srcOneId;
    private int srcTwoId;

    public AdImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader mStringLoader = context.getStringLoader();
        // Ids are resolved once per instance so setAttribute can compare incoming keys with plain
        // int equality.
        srcOneId = mStringLoader.getStringId(StringDecryptor.decrypt2(new byte[]{}, 62), false);
        srcTwoId = mStringLoader.getStringId(StringDecryptor.decrypt2(new byte[]{}, 36), false);
    }

    public String getSrcOne() {
        return srcOne;
    }

    public String getSrcTwo() {
        return srcTwo;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Base class keys win; after that the two resolved ids are checked in turn, and a matching
        // key stores the raw string.
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == srcOneId) {
            srcOne = value;
            return true;
        } else if (key == srcTwoId) {
            srcTwo = value;
            return true;
        } else {
            return false;
        }
    }

    public void showFirstState() {
        // Bitmaps win over drawable ids. Only arrays of length exactly 2 are used, so index 0 is
        // always in range.
        if (bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            // Without a context or resources the call returns and the current image stays.
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }

            Resources res = context.getResources();
            if (res == null) {
                return;
            }

            Drawable drawable = res.getDrawable(drawableIds[0]);
            // A null drawable leaves the current image and size unchanged.
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }

        }
    }

    /**
     * Same as showFirstState but uses index 1 of the same pair.
     */
    public void showSecondState() {
        if (bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (drawableIds != null && drawableIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }

            Resources res = context.getResources();
            if (res == null) {
                return;
            }

            Drawable drawable = res.getDrawable(drawableIds[1]);
            if (drawable != null) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        // Arrays that are null or not exactly two long are ignored and the previous pair is kept.
        if (bitmaps != null && bitmaps.length == 2) {
            this.bitmaps = bitmaps;
        }
    }

    public static class ImageViewBuilder implements ViewBase.IBuilder {
        public ImageViewBuilder() {
        }

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdImageView(context, cache);
        }
    }
}
