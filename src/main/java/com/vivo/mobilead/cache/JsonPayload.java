/*
 * Holds four strings and serializes them into a new JSONObject under four decoded keys. label and
 * detail default to "", while key and value stay null until set.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class JsonPayload {

    private String key;

    private String value;

    private String label = "";

    private String detail = "";

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // JSONObject.put with a null value removes that name, so an unset key or value is
            // simply absent from the output.
            jsonObject.put(StringDecryptor.decrypt2(new byte[]{}, 238), key);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 129), value);
            jsonObject.put(StringDecryptor.decrypt2(new byte[]{}, 212), label);
            jsonObject.put(StringDecryptor.decrypt2(new byte[]{}, 225), detail);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 13), StringDecryptor.decrypt2(new byte[]{}, 220) + e);
            // On any exception the partly filled object is discarded and null is returned, so
            // callers must handle a null result.
            jsonObject = null;
        }

        return jsonObject;
    }
}
