/*
 * A process-wide singleton whose getAlova always returns the empty string it was built with,
 * because the field is final.
 */
package com.vivo.mobilead.manager;

/** The media app's alova id, used when the SDK settings give none; nothing sets it yet. */
public class AppInfoManager {

    private static final AppInfoManager INSTANCE = new AppInfoManager();

    private final String alova = "";

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public String getAlova() {
        return alova;
    }
}
