package app.sdk.ads.core.cache.event;

import app.cache.storage.AdLogger;

/** Hands built events to the ad log, the one sink for them in this app. */
public class AdEventDispatcher {

    public static void dispatch(EventBuilder event) {
        AdLogger.log("AdEventDispatcher", "event %d time %d", event.eventId, event.time);
    }
}
