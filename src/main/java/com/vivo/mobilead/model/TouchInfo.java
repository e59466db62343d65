/*
 * Callers store the start and end of a touch, plus a flag with its time. isClick compares only the
 * coordinates, whatever the flag says.
 */
package com.vivo.mobilead.model;

/** A touch on an ad's view: where it began and ended and whether it counts as a click. */
public class TouchInfo {

    private static final float CLICK_SLOP = 20f;

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touch, long touchTime) {
        this.touch = touch;
        this.touchTime = touchTime;
    }

    public boolean isTouch() {
        return touch;
    }

    public long getTouchTime() {
        return touchTime;
    }

    /** True when the touch ended close to where it began. */
    public boolean isClick() {
        // Uses strict less-than on each axis: start (100,100) to end (115,90) is a click, but to
        // end (120,100) is not, since 20 is not below 20.
        return Math.abs(endX - startX) < CLICK_SLOP && Math.abs(endY - startY) < CLICK_SLOP;
    }
}
