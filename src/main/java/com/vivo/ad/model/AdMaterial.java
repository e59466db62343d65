/*
 * Reads an ad material's title, duration and image URLs from JSON; missing values give empty
 * results.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A material of an ad: title, images and, for a video, its duration in seconds. */
public class AdMaterial {

    private final JSONObject json;

    public AdMaterial(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public long getDuration() {
        return json.optLong("duration");
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray array = json.optJSONArray("imageUrls");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Every element is added, non-strings as their text, so the list has one entry per
            // array element.
            urls.add(array.optString(i));
        }
        return urls;
    }
}
