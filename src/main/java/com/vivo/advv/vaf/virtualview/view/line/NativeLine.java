/*
 * Draws a template line as a plain platform view whose background is the color attribute; its size
 * comes from the usual layout attributes.
 */
package com.vivo.advv.vaf.virtualview.view.line;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template line: a native view filled with its color. */
public class NativeLine extends NativeViewBase {
    private static final int KEY_COLOR = "color".hashCode();

    public NativeLine(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
    }

    @Override
    public boolean setAttribute(int key, int value) {
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == KEY_COLOR) {
            // The int is taken as a color and applied at once as the native view's background.
            __mNative.setBackgroundColor(value);
            return true;
        }
        return false;
    }
}
