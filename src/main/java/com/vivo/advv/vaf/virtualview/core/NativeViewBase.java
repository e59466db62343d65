/*
 * Bridges a virtual view to a real platform view. Measuring passes the spec straight to the native
 * view and copies back its measured size, and layout records the box and then lays the native view
 * out in that same box. A subclass constructor must set the native view before the first measure,
 * since both steps use it without a check.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A virtual view backed by a native view, which the holder adds as its child and which draws itself. */
public class NativeViewBase extends ViewBase {
    protected View __mNative;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        return __mNative;
    }

    @Override
    protected void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A native view that also implements IView goes through its own measureComponent and
        // comLayout instead of the platform's measure and layout.
        if (__mNative instanceof IView) {
            ((IView) __mNative).measureComponent(widthMeasureSpec, heightMeasureSpec);
        } else {
            __mNative.measure(widthMeasureSpec, heightMeasureSpec);
        }
        mMeasuredWidth = __mNative.getMeasuredWidth();
        mMeasuredHeight = __mNative.getMeasuredHeight();
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        super.comLayout(left, top, right, bottom);
        if (__mNative instanceof IView) {
            ((IView) __mNative).comLayout(left, top, right, bottom);
        } else {
            __mNative.layout(left, top, right, bottom);
        }
    }
}
