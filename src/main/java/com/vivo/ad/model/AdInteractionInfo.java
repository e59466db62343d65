/*
 * Reads an interaction's enabled flag and its widget size from JSON, converting the size from dp
 * to px.
 */
package com.vivo.ad.model;

import android.content.Context;

import com.vivo.mobilead.util.DensityUtils;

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

    /** The widget's width in px: its own size in dp, else the default. */
    public int getWidth(Context context, float defaultDp) {
        // optDouble falls back to defaultDp when width is absent or not numeric, so no width with
        // a default of 60 gives 60 dp before conversion to px.
        return DensityUtils.dip2px(context, (float) json.optDouble("width", defaultDp));
    }

    public int getHeight(Context context, float defaultDp) {
        return DensityUtils.dip2px(context, (float) json.optDouble("height", defaultDp));
    }
}
