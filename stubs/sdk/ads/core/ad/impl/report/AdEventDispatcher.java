package sdk.ads.core.ad.impl.report;

/* Stand-in for the ad network SDK behind the reward video ad and the app's ad event reports (another maker's library, not served): called members only. */
import app.cache.storage.AdLogger;
import app.sdk.ads.core.cache.event.EventBuilder;
import sdk.ad.info.AdBaseInfo;

public class AdEventDispatcher {
    public static void report(int eventId, AdBaseInfo info) {
    }

    public static void reportCode(int eventId, AdBaseInfo info, int code) {
    }

    public static void reportDetail(int eventId, AdBaseInfo info, int first, int second, Object extra) {
    }

    /** A built event goes to the ad log. */
    public static void dispatch(EventBuilder event) {
        AdLogger.log("AdEventDispatcher", "event %d time %d", event.eventId, event.time);
    }
}
