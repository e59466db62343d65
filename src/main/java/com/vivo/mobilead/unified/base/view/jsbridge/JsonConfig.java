/*
 * Reads four values from a JSON object when constructed, using JsonParserUtil: three strings and
 * one nested object. Only target and payload have getters, while label and source are used only in
 * toString, which joins all four with fixed separators.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import com.vivo.ic.webview.JsonParserUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class JsonConfig {
    private String label;
    private JSONObject payload;
    private String source;
    private String target;

    /**
     * Each field is filled through JsonParserUtil with its own key, so what a missing key yields
     * depends on that utility.
     */
    public JsonConfig(JSONObject jsonObject) {
        label = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 221), jsonObject);
        payload = JsonParserUtil.getObject(StringDecryptor.decrypt(new byte[]{}, 215), jsonObject);
        source = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 56), jsonObject);
        target = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 176), jsonObject);
    }

    public String getTarget() {
        return target;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt(new byte[]{}, 232)
                + label + '\'' + StringDecryptor.decrypt(new byte[]{}, 22)
                + payload + StringDecoder.decode(new byte[]{}, 86)
                + target + '\'' + StringDecoder.decode(new byte[]{}, 225)
                + source + '\'' + "}";
    }
}
