/*
 * Reads the "url" and "data" strings on demand; a null object is swapped for an empty one, so both
 * then return empty strings.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** A web page of an ad: its URL and the data handed to it. */
public class WebInfo {

    private final JSONObject json;

    public WebInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getUrl() {
        return json.optString("url");
    }

    public String getData() {
        return json.optString("data");
    }
}
