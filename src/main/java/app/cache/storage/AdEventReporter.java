package app.cache.storage;

import app.sdk.ads.core.cache.event.AdBaseInfo;
import app.sdk.ads.core.cache.event.AdEventDispatcher;
import app.sdk.ads.core.cache.event.EventBuilder;

public class AdEventReporter {
    public static void reportEvent(AdBaseInfo adBaseInfo, long durationMs) {
        reportEventWithId(2300002, adBaseInfo, durationMs);
    }

    public static void reportEventWithId(int eventId, AdBaseInfo adBaseInfo, long durationMs) {
        EventBuilder eventBuilder = new EventBuilder(eventId);
        eventBuilder.setAdInfo(adBaseInfo);
        eventBuilder.setTime(durationMs);
        AdEventDispatcher.dispatch(eventBuilder);
    }
}
