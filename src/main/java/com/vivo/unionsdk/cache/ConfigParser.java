/*
 * Turns a config response into a flat string map. It takes a nested object, reads one of its
 * fields as a string holding JSON text, parses that text and copies each top-level key with its
 * value as a string.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.ParsedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser
{
    public ConfigParser(Context context)
    {
    }

    @Override
    public ParsedData parseData(JSONObject jsonObject) throws JSONException
    {
        // A missing object or field throws JSONException out of parseData, leaving the handling to
        // the caller.
        JSONObject dataObject = jsonObject.getJSONObject(StringDecryptor.decrypt2(new byte[]{

        }, 145));
        String configString = dataObject.getString(StringDecryptor.decrypt2(new byte[]{

        }, 185));
        JSONObject configObject = new JSONObject(configString);
        Map<String, String> maps = new HashMap<>();
        for (Iterator iterator = configObject.keys(); iterator.hasNext(); ) {
            String key = (String)iterator.next();
            String value = configObject.getString(key);
            maps.put(key, value);
        }
        ParsedData parsedData = new ParsedData();
        parsedData.setData(maps);
        return parsedData;
    }
}
