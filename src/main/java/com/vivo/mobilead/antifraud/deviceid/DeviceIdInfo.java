/*
 * Plain holder with setters only, for the ids and device traits that DeviceIdCollector fills in.
 * It is read solely through HashUtil.toJson, which reflects over these declared fields, so every
 * field name is a JSON key of the request. Renaming, adding or removing a field changes the sent
 * JSON. A new field must not be static, or it is skipped.
 */
package com.vivo.mobilead.antifraud.deviceid;

import java.util.List;
import java.util.Map;

/** What the anti-fraud request tells of the device: the ids kept by the SDK's stores and the device's traits. */
public class DeviceIdInfo {

    /**
     * The ids below are those that the SDK's stores kept; DeviceIdManager.fillDeviceIds sets them,
     * and any left unset stay null.
     */
    private String hashedId;
    private String fileId;
    private String prefsId;
    private String singlePathId;
    private String packageId;
    private String multiPathId;
    private String availableId;
    private String appUid;
    private String oaid;
    /**
     * The fields from sensors through environment are set only when collect is called with flag 2;
     * otherwise they stay null.
     */
    private List<String> sensors;
    /**
     * Holds the integer extras that StickyIntentInfo.getIntExtras returns, keyed by extra name.
     */
    private Map<String, Integer> battery;
    private Map<String, String> buildFields;
    private Map<String, String> properties;
    private String environment;

    public void setHashedId(String hashedId) {
        this.hashedId = hashedId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setPrefsId(String prefsId) {
        this.prefsId = prefsId;
    }

    public void setSinglePathId(String singlePathId) {
        this.singlePathId = singlePathId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setMultiPathId(String multiPathId) {
        this.multiPathId = multiPathId;
    }

    public void setAvailableId(String availableId) {
        this.availableId = availableId;
    }

    public void setAppUid(String appUid) {
        this.appUid = appUid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSensors(List<String> sensors) {
        this.sensors = sensors;
    }

    public void setBattery(Map<String, Integer> battery) {
        this.battery = battery;
    }

    public void setBuildFields(Map<String, String> buildFields) {
        this.buildFields = buildFields;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }
}
