/*
 * Holds three strings that are fixed at construction and only read back through getters. One
 * instance therefore describes one client for good, and a changed client needs a new object.
 */
package com.vivo.unionsdk.payment;

/** The client that a web payment is made through: its package, version code and version, sent with the pay page. */
public class SdkConfig {
    private final String resolvedName;
    private final String name;
    private final String resolvedVersion;

    public SdkConfig(String resolvedName, String name, String resolvedVersion) {
        this.resolvedName = resolvedName;
        this.name = name;
        this.resolvedVersion = resolvedVersion;
    }

    public String getResolvedName() {
        return resolvedName;
    }

    public String getName() {
        return name;
    }

    public String getResolvedVersion() {
        return resolvedVersion;
    }
}
