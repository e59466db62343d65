/*
 * Reads a float layer's id, type and time window from JSON, treating a null object as empty.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** A float layer of an ad, shown between its start and end time. */
public class AdItem {

    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getId() {
        return json.optString("id");
    }

    public int getLayerType() {
        return json.optInt("layerType");
    }

    public long getStartTime() {
        return json.optLong("startTime");
    }

    public long getEndTime() {
        return json.optLong("endTime");
    }

    public boolean isValid() {
        // Valid only when end comes after start, so missing times (both 0), or a start of 100 with
        // an end of 100, are invalid.
        return getEndTime() > getStartTime();
    }
}
