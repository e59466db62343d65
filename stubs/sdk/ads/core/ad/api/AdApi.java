package sdk.ads.core.ad.api;

/* Stand-in for the ad network SDK behind the reward video ad (another maker's library, not served): called members only. */
import android.app.Activity;

import sdk.ads.core.ad.impl.task.AdSpec;
import sdk.ads.core.ad.listener.AdStateListener;
import sdk.ads.core.common.event.AdEventListener;

import java.util.Map;

public interface AdApi {
    void destroy();

    boolean isValid();

    void setAdListener(AdStateListener listener);

    void setEventListener(AdEventListener listener);

    void setVolume(int volume);

    void showAd(Activity activity);

    Map<String, Object> getExtras();

    boolean isShowing();

    void setAutoPlay(boolean autoPlay);

    AdSpec getAdSpec();

    int getInteractionType();
}
