/*
 * Subclasses build ParsedData, or a subclass of it such as UpdateInfo, from the JSON;
 * ignorResultCodeCheck returns false unless a subclass overrides it.
 */
package com.vivo.unionsdk.http;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server's JSON answer into the data its listener gets. */
public abstract class DataParser {

    public abstract ParsedData parseData(JSONObject json) throws JSONException;

    /** Whether the answer is taken whatever its result code says. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
