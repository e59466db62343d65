/*
 * Copies text and type out of the JSON object once, in the constructor; later changes to that
 * object are not seen, and the setters overwrite the copies.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** A label shown beside an ad (its type and text). */
public class AdTag {

    private String text;
    private int type;

    public AdTag(JSONObject json) {
        text = json.optString("text");
        type = json.optInt("type");
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
