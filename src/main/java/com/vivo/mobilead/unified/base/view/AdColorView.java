/*
 * Connects a NativeColorView to the virtual view framework as the native view of this node. A
 * background color starts as a parsed default and can be replaced by an integer attribute, which
 * is pushed to the native view at once; onParseValueFinished applies the stored color again once
 * parsing is complete.
 */
package com.vivo.mobilead.unified.base.view;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.crypto.StringDecryptor;

public class AdColorView extends NativeViewBase {
    private NativeColorView nativeView;
    /**
     * Default color until setAttribute stores a new one; onParseValueFinished reapplies whichever
     * value is stored last.
     */
    private int backgroundColor = Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 155));


    public AdColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new NativeColorView(context.forViewConstruction());
        __mNative = nativeView;
    }

    public void setOpacity(float value) {
        nativeView.setOpacity(value);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        nativeView.setColor(backgroundColor);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // The base class gets first claim on every key; only keys it rejects reach the switch, and
        // unknown keys return false.
        if (super.setAttribute(key, value)) {
            return true;
        } else {
            switch (key) {
                case 94842723:
                    backgroundColor = value;
                    nativeView.setColor(value);
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
    }

    public static class ColorViewBuilder implements ViewBase.IBuilder {
        public ColorViewBuilder() {
        }

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdColorView(context, cache);
        }
    }
}
