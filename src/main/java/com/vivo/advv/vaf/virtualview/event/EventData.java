/*
 * Captures one touch on a virtual view together with the native view and the container that
 * received it.
 */
package com.vivo.advv.vaf.virtualview.event;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A click on a virtual view: the view, its container and the touch position. */
public class EventData {
    public ViewBase mVB;
    public View mView;
    public IContainer mContainer;
    public int x;
    public int y;
    public int rawX;
    public int rawY;

    public EventData(ViewBase vb, View view, IContainer container, MotionEvent event) {
        mVB = vb;
        mView = view;
        mContainer = container;
        // x and y are relative to the view that got the MotionEvent, and the raw values are
        // relative to the screen; all are truncated to whole pixels.
        x = (int) event.getX();
        y = (int) event.getY();
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
    }
}
