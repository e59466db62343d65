/*
 * Mutable event record with an id fixed at construction. The ad info and time are filled in later
 * by setters and stay null or zero until set.
 */
package app.sdk.ads.core.cache.event;

import sdk.ad.info.AdBaseInfo;

public class EventBuilder {
    public final int eventId;
    public AdBaseInfo adInfo;
    public long time;

    public EventBuilder(int eventId) {
        this.eventId = eventId;
    }

    public void setAdInfo(AdBaseInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
