/*
 * Hosts one virtual tree. setVirtualView adds the native views found anywhere in the tree as
 * direct children, and the measure, layout and draw passes are forwarded to the tree's root.
 * Touches are hit-tested against the tree: a clickable hit consumes the gesture and, on ACTION_UP,
 * emits event 0 through the hit view's event manager with an EventData built from the hit view,
 * this container and the motion event.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.virtualview.event.EventData;

/** The native view that holds a virtual tree: it measures, lays out and draws it, and reports its clicks. */
public class Container extends ViewGroup implements IContainer {
    private ViewBase mView;

    public Container(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; without this the virtual views would never be
        // drawn.
        setWillNotDraw(false);
    }

    public void setVirtualView(ViewBase view) {
        // Removes the native views of any earlier tree so they don't stay attached beside the new
        // ones.
        removeAllViews();
        mView = view;
        attachNatives(view);
    }

    /**
     * Walks the tree depth first, so native views are added in tree order, each parent's before
     * its children's.
     */
    private void attachNatives(ViewBase view) {
        View nativeView = view.getNativeView();
        if (nativeView != null) {
            addView(nativeView);
        }
        if (view instanceof Layout) {
            for (ViewBase child : ((Layout) view).getSubViews()) {
                attachNatives(child);
            }
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return mView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mView == null) {
            // With no tree the container measures as an empty ViewGroup.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mView.measureComponent(widthMeasureSpec, heightMeasureSpec);
        // The container takes whatever size the root measured under the given specs.
        setMeasuredDimension(mView.getComMeasuredWidth(), mView.getComMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mView != null) {
            // The root is laid out at the container's own origin with its measured size, whatever
            // bounds the parent gave.
            mView.comLayout(0, 0, mView.getComMeasuredWidth(), mView.getComMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mView != null) {
            mView.comDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit-testing uses coordinates in the container's own space; with no tree or no clickable
        // view under the touch, ViewGroup's default handling applies.
        ViewBase hit = mView == null ? null : mView.findClickable((int) event.getX(), (int) event.getY());
        if (hit == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hit.mContext.getEventManager().emitEvent(0, new EventData(hit, this, this, event));
        }
        // Returning true for every event of a hit, ACTION_DOWN included, keeps the rest of the
        // gesture coming here.
        return true;
    }
}
