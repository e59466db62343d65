/*
 * Plain mutable holder for one splash ad: its controller, names, load time, display data, target
 * container and three listeners. reset() clears only what belongs to one load, so a new load keeps
 * the image bytes and listeners. release() also drops those, so the model holds no caller objects
 * afterwards.
 */
package ad.splash;

import android.view.ViewGroup;

import sdk.ads.core.ad.impl.model.AdController;
import com.adsdk.core.ads.listener.AdCallback;
import sdk.ads.core.ad.listener.AdStateListener;
import sdk.ads.core.common.event.AdEventListener;

/** The splash ad's state: the loaded ad, how it was loaded, where it shows and who hears of it. */
public class AdModel {
    public AdController controller;
    public String adKey;
    public String adName;
    /**
     * Milliseconds since the epoch, stamped by AdShowFlow.start; zero means no load has started.
     */
    public long loadStartTime;
    public boolean waitMode;
    public int displayTime;
    /**
     * Encoded image bytes that AdPipeline.start decodes; when this is null the ImageView it adds
     * stays empty.
     */
    public byte[] imageData;
    /**
     * AdPipeline.start reads this container's context and adds its view here, so the container
     * must be set before start runs.
     */
    public ViewGroup container;
    public AdCallback listener;
    public AdStateListener stateListener;
    public AdEventListener eventListener;

    public AdController getController() {
        return controller;
    }

    /** Drops the loaded ad, so that a new load starts clean. */
    public void reset() {
        controller = null;
        loadStartTime = 0;
        container = null;
    }

    /** Drops the loaded ad and every listener. */
    public void release() {
        reset();
        imageData = null;
        listener = null;
        stateListener = null;
        eventListener = null;
    }
}
