/*
 * Decides whether a timestamp is older than thirty minutes, logging the elapsed time on every
 * call.
 */
package app.cache.storage;

public class StatusChecker {

    /** How long a loaded ad stays valid. */
    public static final long MAX_AGE_MS = 30 * 60 * 1000L;

    /** True once more than {@link #MAX_AGE_MS} has passed since the given time (ms since the epoch). */
    public static boolean logElapsedSince(long sinceMs) {
        long elapsed = System.currentTimeMillis() - sinceMs;
        AdLogger.log("StatusChecker", "elapsed %d ms", elapsed);
        // The comparison is strict, so exactly 1,800,000 ms elapsed still counts as valid.
        return elapsed > MAX_AGE_MS;
    }
}
