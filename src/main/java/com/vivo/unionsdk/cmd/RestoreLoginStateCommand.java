/*
 * A command with key 16. setCommandPrams copies the account's map into the parameters, and
 * addParentParam nests the parent account as one JSON string under "parent".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.cache.PluginInfo;

import org.json.JSONObject;

/** Hands the cached account (and its parent account) back to the game-center app. */
public class RestoreLoginStateCommand extends BaseCommand {
    public static final int KEY = 16;

    public RestoreLoginStateCommand() {
        super(KEY);
    }

    public void setCommandPrams(PluginInfo info) {
        setParams(info.toMap());
    }

    public void addParentParam(PluginInfo parent) {
        // The parent becomes a string value, so the sent JSON holds escaped JSON text there, not a
        // nested object.
        addParam("parent", new JSONObject(parent.toMap()).toString());
    }
}
