/*
 * Four float margins, each set by its own setter; every side starts at 0 and keeps the last value
 * set.
 */
package com.vivo.ad.model;

/** A view's margins in dp, as a layout string gives them. */
public class Margin {

    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
