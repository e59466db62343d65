/*
 * An immutable pair of an on/off flag and a retry limit, set once by the constructor and then only
 * read through the getters.
 */
package com.vivo.mobilead.antifraud.report;

/** How the anti-fraud requests run: whether the service is on and how often a request waits for the network. */
public class ServerConfig {

    private final boolean enabled;
    private final int retryLimit;

    public ServerConfig(boolean enabled, int retryLimit) {
        this.enabled = enabled;
        this.retryLimit = retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }
}
