/*
 * Singleton that combines a settings switch with a shared failure counter. isConfigured reads
 * avif_decode with a default of 1, so decoding stays on unless the setting is 0. The counter rises
 * on each error or empty result and goes back to zero on a success, so isAttemptLimitReached
 * becomes true after three failures in a row.
 */
package app.cache.storage;

import java.util.concurrent.atomic.AtomicInteger;

import app.cache.context.AppContextProvider;

/** Whether AVIF decoding is switched on, and the decode outcomes that switch it off after repeated failures. */
public class ConfigLoader {

    public static final int MAX_FAILED_ATTEMPTS = 3;

    private static final ConfigLoader INSTANCE = new ConfigLoader();

    /**
     * An AtomicInteger, so decodes on different threads can update the count without a lock.
     */
    private final AtomicInteger failures = new AtomicInteger();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public boolean isConfigured() {
        return AppContextProvider.getInstance().getConfig().getInt("avif_decode", 1) != 0;
    }

    public boolean isAttemptLimitReached() {
        return failures.get() >= MAX_FAILED_ATTEMPTS;
    }

    public void onDecodeError() {
        failures.incrementAndGet();
    }

    public void onDecodeEmpty() {
        failures.incrementAndGet();
    }

    public void onDecodeSuccess() {
        failures.set(0);
    }

    /** Called after a plain (non-AVIF) decode; it leaves the AVIF counters as they are. */
    public void verifyIntegrity() {
    }
}
