/*
 * Reads an ad's page settings from a JSON object through lenient getters: a missing key gives 0,
 * an empty string or false rather than an error. A null object is replaced by an empty one, so
 * every getter works.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** How an ad's page behaves: click mode, injected script, cookies and tags. */
public class AdConfig {

    private final JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getClickMode() {
        return json.optInt("clickMode");
    }

    public String getScriptTemplate() {
        return json.optString("scriptTemplate");
    }

    public String getScriptParams() {
        return json.optString("scriptParams");
    }

    public boolean allowCookieAccess() {
        // Only the value 1 enables cookie access; an absent key or any other number gives false.
        return json.optInt("cookieAccess") == 1;
    }

    public List<AdTag> getTags() {
        JSONArray array = json.optJSONArray("tags");
        // With no tags array the result is null, not an empty list, so callers must check.
        if (array == null) {
            return null;
        }
        List<AdTag> tags = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject tag = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (tag != null) {
                tags.add(new AdTag(tag));
            }
        }
        return tags;
    }
}
