/*
 * Turns a JSON response into a ConfigData by reading one nested object and copying seven fields
 * from it: code, message, type, URL, title, status and timeout. If that nested object is missing,
 * the ConfigData is returned with none of its setters called, not null.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.ConfigData;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.ParsedData;
import com.vivo.unionsdk.utils.JsonParser;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class ConfigParser extends DataParser {
    @Override
    public ParsedData parseData(JSONObject json) {
        ConfigData configData = new ConfigData();
        JSONObject data = JsonParser.getJSONObject(json, StringDecryptor.decrypt2(new byte[0], 52));
        if (data != null) {
            // Code, type, status and timeout are read with getInt and the rest with getString.
            // Each key is decoded just before it is used, and every read is attempted whatever the
            // earlier ones returned.
            String codeKey = StringDecryptor.decrypt2(new byte[0], 255);
            configData.setCode(JsonParser.getInt(data, codeKey));
            String messageKey = StringDecryptor.decrypt2(new byte[0], 157);
            configData.setMessage(JsonParser.getString(data, messageKey));
            String typeKey = StringDecoder.decode(new byte[0], 235);
            configData.setType(JsonParser.getInt(data, typeKey));
            String urlKey = StringDecryptor.decrypt2(new byte[0], 14);
            configData.setUrl(JsonParser.getString(data, urlKey));
            String titleKey = StringDecoder.decode(new byte[0], 199);
            configData.setTitle(JsonParser.getString(data, titleKey));
            String statusKey = StringDecoder.decode(new byte[0], 187);
            configData.setStatus(JsonParser.getInt(data, statusKey));
            String timeoutKey = StringDecoder.decode(new byte[0], 46);
            configData.setTimeout(JsonParser.getInt(data, timeoutKey));
        }
        return configData;
    }
}
