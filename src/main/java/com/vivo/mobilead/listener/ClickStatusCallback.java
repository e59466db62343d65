/*
 * Implementations answer with the last touch time and whether the view was clicked or can be
 * touched.
 */
package com.vivo.mobilead.listener;

/** How the user last touched a view. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
