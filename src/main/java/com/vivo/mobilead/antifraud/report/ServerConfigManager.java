/*
 * Serves one process-wide ServerConfig, built when the class loads, that is enabled with a retry
 * limit of 3. Nothing in this class ever replaces it.
 */
package com.vivo.mobilead.antifraud.report;

/** Holds the anti-fraud service's config: on, waiting up to 3 seconds for the network before a request. */
public class ServerConfigManager {

    private static final ServerConfigManager INSTANCE = new ServerConfigManager();

    private final ServerConfig config = new ServerConfig(true, 3);

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    public ServerConfig getConfig() {
        return config;
    }
}
