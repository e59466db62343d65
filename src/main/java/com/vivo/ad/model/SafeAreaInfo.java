/*
 * Wraps a JSON object holding a safe-area result and four edges, reading each key on demand with 0
 * as the default.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** Where a click fell in relation to the safe area of the screen. */
public class SafeAreaInfo {

    private final JSONObject json;

    public SafeAreaInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean isInSafeArea() {
        // Only the exact value 1 counts as inside; a missing key, 0 or any other number gives
        // false.
        return json.optInt("inSafeArea") == 1;
    }

    public int getTop() {
        return json.optInt("top");
    }

    public int getLeft() {
        return json.optInt("left");
    }

    public int getBottom() {
        return json.optInt("bottom");
    }

    public int getRight() {
        return json.optInt("right");
    }
}
