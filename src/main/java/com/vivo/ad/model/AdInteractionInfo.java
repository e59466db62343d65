package com.vivo.ad.model;

import org.json.JSONObject;

/** An interaction (shake, slide, close) that an ad may enable. */
public class AdInteractionInfo {

    private final JSONObject json;

    public AdInteractionInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean isEnabled() {
        return json.optInt("enabled") == 1;
    }
}
