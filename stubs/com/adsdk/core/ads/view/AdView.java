package com.adsdk.core.ads.view;

/* Stand-in for the ad network SDK behind the splash ad (another maker's library, not served): called members only. */
import android.view.ViewGroup;

import com.adsdk.core.ads.listener.AdCallback;
import sdk.ads.core.ad.listener.AdStateListener;
import sdk.ads.core.common.event.AdEventListener;

import java.util.Map;

/** The splash ad's public face. */
public interface AdView {
    void showAd();

    void preloadAd();

    Map<String, Object> getExtras();

    void showInContainer(ViewGroup container);

    void showInContainerNoWait(ViewGroup container);

    void showInContainerAsync(ViewGroup container);

    void showInContainerWait(ViewGroup container);

    void setDisplayTime(int seconds);

    void setStateListener(AdStateListener listener);

    void setAdCallback(AdCallback callback);

    void setEventListener(AdEventListener eventListener);

    boolean isValid();

    void setOrientation(int orientation);

    void setImageData(byte[] imgData);

    int getAdCode();
}
