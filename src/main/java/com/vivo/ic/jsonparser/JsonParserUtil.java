/*
 * Reads typed values out of a JSONObject through org.json's opt accessors, so a missing key never
 * throws. A null object gives 0, "" or null, or the caller's default where one is passed.
 */
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a field of a JSON object, with 0, "" or null when it is missing or of another type. */
public class JsonParserUtil {

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key);
    }

    /**
     * Both a null object and a missing key return defaultValue, so getInt("n", null, 5) and
     * getInt("n", {}, 5) both give 5.
     */
    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0 : json.optLong(key);
    }

    public static float getFloat(String key, JSONObject json) {
        // optDouble with 0 returns 0 for a missing key, and the result is then narrowed to float.
        return json == null ? 0 : (float) json.optDouble(key, 0);
    }

    public static String getString(String key, JSONObject json) {
        // A null object gives "" rather than null, so callers can use the result without a null
        // check.
        return json == null ? "" : json.optString(key);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }
}
