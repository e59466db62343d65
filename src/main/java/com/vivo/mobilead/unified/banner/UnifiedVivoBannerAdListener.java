/*
 * Its error type is com.vivo.mobilead.unified.base.VivoAdError, built code first, not the model
 * class of the same name.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Events of a banner ad; onAdReady hands over the banner's view. */
public interface UnifiedVivoBannerAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdReady(View view);
}
