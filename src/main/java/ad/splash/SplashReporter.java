/*
 * Hands the event name to AdLogger, which formats it into one log line under the SplashReporter
 * tag.
 */
package ad.splash;

import app.cache.storage.AdLogger;

/** Sends splash ad events by name to the ad log. */
public class SplashReporter {
    public static void report(String eventName) {
        AdLogger.log("SplashReporter", "event %s", eventName);
    }
}
