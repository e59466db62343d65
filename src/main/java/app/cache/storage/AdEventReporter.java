/*
 * Builds an EventBuilder carrying an event id, ad info and a duration in milliseconds, and hands
 * it to AdEventDispatcher; reportEvent is the shortcut that fixes the id at 2300002.
 */
package app.cache.storage;

import sdk.ad.info.AdBaseInfo;
import sdk.ads.core.ad.impl.report.AdEventDispatcher;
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
