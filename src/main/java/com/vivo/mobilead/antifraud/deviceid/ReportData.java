/*
 * Collects the fields of one anti-fraud error report through setters. Every field starts null
 * until it is set, except the report id, which is fixed when the object is built. The class offers
 * a getter only for the id.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.codec.TextCodec;

/** An error report of the anti-fraud part. */
public class ReportData {

    /**
     * Each instance calls TextCodec.generateId() once, at construction. Because the field is
     * final, nothing can change the id afterwards.
     */
    private final String reportId = TextCodec.generateId();
    private String eventType;
    private String sdkVersion;
    private String module;
    private String osVersion;
    private String model;
    private String channel;
    private String appId;
    private String hashedId;
    private String fileId;
    private String firstAvailableId;
    private String stackTrace;

    public String getReportId() {
        return reportId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHashedId(String hashedId) {
        this.hashedId = hashedId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFirstAvailableId(String firstAvailableId) {
        this.firstAvailableId = firstAvailableId;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
