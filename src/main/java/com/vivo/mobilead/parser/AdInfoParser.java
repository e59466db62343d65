/*
 * Turns a JSON reply into an AdResponse. It reads an integer status code and a message, logs both,
 * and rejects any code other than 1 with a RequestException whose id and text come from
 * StringTable. On success it pulls one nested object and passes it, possibly null, to
 * AdResponseManager, which builds the model.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.manager.AdResponseManager;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.unified.base.strings.StringTable;
import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoParser extends JsonResponseParser {
    @Override
    public Object parseData(JSONObject data) throws RequestException, JSONException {
        AdResponse response = null;
        if (data != null) {
            String json = StringDecryptor.decrypt2(new byte[]{}, 5) + data;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 156), json);
            int code = JsonParserUtil.getInt(StringDecryptor.decrypt2(new byte[]{}, 115), data);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 28), data);
            String log = StringDecoder.decode(new byte[]{}, 147) + code + StringDecoder.decode(new byte[]{}, 1) + message;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 251), log);
            if (code != 1) {
                // The reply's own message is passed as the default text for this code.
                throw new RequestException(StringTable.decodeIdA(code), StringTable.getStringOrDefault(code, message));
            }
            JSONObject jadObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 187), data);
            // A missing object is only logged, not rejected; null still goes on to parseResponse.
            if (jadObject == null) {
                LogUtil.debug(StringDecryptor.decrypt2(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 45));
            } else {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 169));
            }
            response = AdResponseManager.getInstance().parseResponse(jadObject);
        }

        // This is null only when data was null, which cannot happen through
        // JsonResponseParser.parse because that rejects null first.
        return response;
    }

}
