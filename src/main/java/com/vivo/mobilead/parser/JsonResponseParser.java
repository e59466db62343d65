/*
 * Guards JSON parsing: parse rejects a null object with RequestException id 402123 and otherwise
 * defers to the subclass's parseData. Subclasses called through parse therefore always receive a
 * non-null object.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.http.RequestException;

import app.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser extends BaseParser {

    public Object parse(JSONObject data) throws RequestException, JSONException {
        if (data == null) {
            throw new RequestException(402123, StringDecoder.decode(new byte[]{}, 85));
        }
        return parseData(data);
    }

    public abstract Object parseData(JSONObject data) throws RequestException, JSONException;

}
