/*
 * Reads "url" and "status" from a JSON object on demand; a null object becomes an empty one, so
 * getUrl then gives an empty string and getStatus 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The deep link that opens the advertised app. */
public class DeepLinkInfo {

    private final JSONObject json;

    public DeepLinkInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getUrl() {
        return json.optString("url");
    }

    /** 1 when the deep link is to be used. */
    public int getStatus() {
        return json.optInt("status");
    }
}
