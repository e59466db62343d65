/*
 * Lays out a frame of virtual views. Each child that is not gone is measured within the frame's
 * spec less its own margins. The frame then takes the largest child size plus margins, and each
 * child is placed at the frame's top left, offset by its left and top margins. Children are drawn
 * in list order and hit-tested in reverse, so a later child sits on top both in paint and for
 * clicks. Measuring must come before layout, because layout reads the measured sizes.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/** A virtual frame: its children sit at their margins from its top left. */
public class Layout extends ViewBase {
    /**
     * Children in the order they were added, which is also the paint order. Add them through
     * addView, since it also sets each child's parent.
     */
    protected final List<ViewBase> mSubViews = new ArrayList<>();

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void addView(ViewBase view) {
        view.mParent = this;
        mSubViews.add(view);
    }

    public List<ViewBase> getSubViews() {
        return mSubViews;
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }

    @Override
    protected void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (ViewBase child : mSubViews) {
            // Gone children (2) take no space, but invisible ones (0) are still measured and count
            // toward the frame's size.
            if (child.mVisibility == 2) {
                continue;
            }
            int horizontal = child.mMarginLeft + child.mMarginRight;
            int vertical = child.mMarginTop + child.mMarginBottom;
            // For example, an EXACTLY 300 width with margins 10 and 20 gives the child EXACTLY
            // 270, which its own measureComponent then fits to its layout width.
            child.measureComponent(shrink(widthMeasureSpec, horizontal), shrink(heightMeasureSpec, vertical));
            width = Math.max(width, child.mMeasuredWidth + horizontal);
            height = Math.max(height, child.mMeasuredHeight + vertical);
        }
        mMeasuredWidth = resolve(widthMeasureSpec, width);
        mMeasuredHeight = resolve(heightMeasureSpec, height);
    }

    /**
     * Takes the margins off a bounded spec, never going below 0. An unspecified spec has no size
     * to cut, so it passes through unchanged.
     */
    private static int shrink(int spec, int by) {
        int mode = MeasureSpec.getMode(spec);
        return mode == MeasureSpec.UNSPECIFIED ? spec : MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(spec) - by), mode);
    }

    /**
     * For example, content of 250 gives 200 in AT_MOST 200, 200 in EXACTLY 200, and 250 when
     * unspecified.
     */
    private static int resolve(int spec, int content) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, content);
            default:
                return content;
        }
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        super.comLayout(left, top, right, bottom);
        for (ViewBase child : mSubViews) {
            if (child.mVisibility == 2) {
                continue;
            }
            // Positions are in the holder's coordinates, because the frame's own left and top
            // already carry its parent's offsets: a child with margin 8 in a frame at 100 lands at
            // 108.
            int childLeft = left + child.mMarginLeft;
            int childTop = top + child.mMarginTop;
            child.comLayout(childLeft, childTop, childLeft + child.mMeasuredWidth, childTop + child.mMeasuredHeight);
        }
    }

    @Override
    public void comDraw(Canvas canvas) {
        if (mVisibility != 1) {
            return;
        }
        super.comDraw(canvas);
        for (ViewBase child : mSubViews) {
            child.comDraw(canvas);
        }
    }

    @Override
    public ViewBase findClickable(int x, int y) {
        if (mVisibility != 1) {
            return null;
        }
        // Goes from last to first, so the child painted on top gets the click. The frame itself is
        // hit only when no child takes it.
        for (int i = mSubViews.size() - 1; i >= 0; i--) {
            ViewBase hit = mSubViews.get(i).findClickable(x, y);
            if (hit != null) {
                return hit;
            }
        }
        return super.findClickable(x, y);
    }
}
