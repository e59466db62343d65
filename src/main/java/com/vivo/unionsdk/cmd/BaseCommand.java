/*
 * Each command is a fixed integer key plus a map of string parameters. Subclasses fill the map
 * with addParam or setParams; getJsonArg turns it into a JSON object for sending. setJsonArg fills
 * it from received JSON for Callback subclasses. Writes to the same key replace earlier values.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command between this SDK and the game-center app: a key and its string parameters, sent as JSON. */
public abstract class BaseCommand {
    /**
     * Identifies the command kind; CommandClient sends it with the JSON and uses it to look up
     * incoming callbacks.
     */
    private final int commandKey;
    private final HashMap<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    /**
     * A repeated key overwrites, so whichever of setParams or addParam runs last wins.
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Null is ignored; entries are merged into, not replacing, the existing map.
     */
    public void setParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getJsonArg() {
        // Every value is a string, so numbers and booleans arrive as text, e.g.
        // "fullScreen":"true".
        return new JSONObject(params).toString();
    }

    /**
     * Merges every top-level key as a string; null input counts as an empty object, and malformed
     * JSON throws JSONException.
     */
    public void setJsonArg(String json) throws JSONException {
        JSONObject object = new JSONObject(json == null ? "{}" : json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stringifies non-string values, so {"count":3} stores "3" and a nested
            // object stores its JSON text.
            params.put(key, object.optString(key));
        }
    }

    @Override
    public String toString() {
        // For example, a JumpCommand with one parameter prints as JumpCommand25{jumpType=1}.
        return getClass().getSimpleName() + commandKey + params;
    }
}
