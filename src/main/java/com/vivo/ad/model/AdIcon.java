/*
 * Reads an ad image or video's URL and size from JSON; missing keys give an empty string or 0, and
 * a null object is treated as empty.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** An image or video of an ad: its URL and size, as the ad server sends it. */
public class AdIcon {

    private final JSONObject json;

    public AdIcon(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getUrl() {
        return json.optString("url");
    }

    public String getVideoUrl() {
        return json.optString("videoUrl");
    }

    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }
}
