/*
 * Immutable pair of view-relative coordinates, filled from the ACTION_UP point that
 * AdDialog.addButton records before its click fires.
 */
package com.vivo.mobilead.unified.base.view.dialog.touch;

/** Where a touch on a dialog's button went up. */
public class TouchEvent {
    private final int x;
    private final int y;

    public TouchEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
