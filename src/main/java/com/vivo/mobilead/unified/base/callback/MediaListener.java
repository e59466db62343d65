/*
 * onVideoError takes the unified VivoAdError, built code first; the other callbacks carry no data.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Video events of an ad's media view. */
public interface MediaListener {

    void onVideoCached();

    void onVideoPlay();

    void onVideoPause();

    void onVideoStart();

    void onVideoCompletion();

    void onVideoError(VivoAdError vivoAdError);
}
