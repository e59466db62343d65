/*
 * SpeedupHelper.createLayer reports here: the built layer with true, or null with false.
 */
package com.vivo.mobilead.unified.base.view.layer;

import android.view.View;

/** Told when a float layer's view has been built, or could not be. */
public interface AdLayerCallback {
    void onLayerLoaded(View layer, boolean success);
}
