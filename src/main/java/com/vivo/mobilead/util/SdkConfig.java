/*
 * Holds one shared set of SDK settings for the requests. init is the only method that changes
 * state: it stores the app id and turns enabled on, so before it runs isEnabled is false. Every
 * other value keeps its initial default.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.identifier.DeviceIdentifier;

/** The ad SDK's settings that the requests carry: the OAID is DeviceIdentifier's, the others are empty until set. */
public class SdkConfig {

    /**
     * Built when the class loads, so getInstance needs no lock and always returns the same object.
     */
    private static final SdkConfig INSTANCE = new SdkConfig();

    private String appId = "";
    private String alova = "";
    private String clientId = "";
    private String deviceTag = "";
    private String token = "";
    private String requestId = "";
    private String channel = "";
    private String traceId = "";
    private String extraInfo = "";
    private int mode;
    private boolean enabled;
    private boolean privacyEnabled;
    private boolean privacyAgreed;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces the app id and leaves enabled on; a null appId is stored as
     * given.
     */
    public void init(String appId) {
        this.appId = appId;
        this.enabled = true;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getOaid() {
        // Looked up on every call, so a later change in DeviceIdentifier shows at once.
        return DeviceIdentifier.getInstance().getOaid();
    }

    public String getAlova() {
        return alova;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public String getToken() {
        return token;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getChannel() {
        return channel;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getMode() {
        return mode;
    }

    public boolean isPrivacyEnabled() {
        return privacyEnabled;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
