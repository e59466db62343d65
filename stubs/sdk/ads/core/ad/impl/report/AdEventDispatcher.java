package sdk.ads.core.ad.impl.report;

/* Stand-in for the ad network SDK behind the reward video ad and the app's ad event reports (another maker's library, not served): called members only. */
import app.cache.storage.AdLogger;
import app.sdk.ads.core.cache.event.EventBuilder;
import sdk.ad.info.AdBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class AdEventDispatcher {
    /** What was sent to the network, one line an event: the event id, then its values. */
    public static final List<String> sent = new ArrayList<>();

    public static void report(int eventId, AdBaseInfo info) {
        sent.add(String.valueOf(eventId));
    }

    public static void reportCode(int eventId, AdBaseInfo info, int code) {
        sent.add(eventId + " " + code);
    }

    public static void reportDetail(int eventId, AdBaseInfo info, int first, int second, Object extra) {
        sent.add(eventId + " " + first + " " + second);
    }

    /** A built event goes to the ad log. */
    public static void dispatch(EventBuilder event) {
        AdLogger.log("AdEventDispatcher", "event %d time %d", event.eventId, event.time);
    }
}
