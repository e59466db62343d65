package com.adsdk.core.ads.listener;

/* Stand-in for the ad network SDK behind the splash and reward video ads (another maker's library, not served): called members only. */
public class AdEvent {
    public final int type;
    public final Object[] params;

    public AdEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }
}
