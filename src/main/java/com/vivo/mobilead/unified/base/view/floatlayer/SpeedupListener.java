/*
 * Callbacks from SpeedupHelper: slide start on touch down, slide end on touch up, and close-button
 * taps.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/** A slide on a float layer starts or ends, or the layer is closed. */
public interface SpeedupListener {
    void onSlideStart(View view);

    void onSlideEnd(View view);

    void onClose();
}
