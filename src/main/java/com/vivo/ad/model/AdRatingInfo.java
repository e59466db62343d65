/*
 * Wraps one JSON object that describes an advertised app and reads each field on demand through
 * org.json's opt getters, so a missing key gives "" for text and 0 for numbers instead of an
 * exception.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The advertised app: name, package, download, size and rating. */
public class AdRatingInfo {

    /**
     * Held by reference, not copied, so later changes to the caller's object show up in every
     * getter.
     */
    private final JSONObject json;

    public AdRatingInfo(JSONObject json) {
        // A null argument becomes an empty object, so no getter needs a null check and each one
        // returns its default.
        this.json = json == null ? new JSONObject() : json;
    }

    public String getName() {
        return json.optString("name");
    }

    /**
     * getName, getAppName and getTitle all read the same "name" key.
     */
    public String getAppName() {
        return getName();
    }

    public String getTitle() {
        return getName();
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getDeveloper() {
        return json.optString("developer");
    }

    public String getSubtitle() {
        return json.optString("subtitle");
    }

    public String getInfoText() {
        return json.optString("infoText");
    }

    public String getCountText() {
        return json.optString("countText");
    }

    public String getDownloadCount() {
        return json.optString("downloadCount");
    }

    public int getDownloadMode() {
        return json.optInt("downloadMode");
    }

    public String getDownloadUrl() {
        return json.optString("downloadUrl");
    }

    public String getFileName() {
        return json.optString("fileName");
    }

    /** The APK's size in bytes. */
    public long getSize() {
        return json.optLong("size");
    }

    public long getFileSize() {
        return getSize();
    }

    public float getScore() {
        // A missing "score" gives 0, and the double is narrowed to float; for example, 4.25 stays
        // 4.25.
        return (float) json.optDouble("score", 0);
    }

    public String getPermissions() {
        return json.optString("permissions");
    }

    public String getPrivacyUrl() {
        return json.optString("privacyUrl");
    }

    /** 0 when the app's icon is shown blurred behind the card. */
    public int getBlurType() {
        return json.optInt("blurType");
    }

    public String getVersionName() {
        return json.optString("versionName");
    }
}
