/*
 * Reads one play step's countdown from JSON; a missing value or a null object gives 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One step of a video ad's play list. */
public class AdPlayItem {

    private final JSONObject json;

    public AdPlayItem(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getCountdown() {
        return json.optInt("countdown");
    }
}
