/*
 * Non-instantiable static logger that writes each event string at info level under the
 * EventTracker tag.
 */
package app.sdk;

import android.util.Log;

/** Writes the app's UI events to the log. */
public final class EventTracker {

    private EventTracker() {
    }

    public static void logEvent(String event) {
        Log.i("EventTracker", event);
    }
}
