/*
 * Queries a remote service for a channel state and reports it as an integer code with optional
 * content text. The request carries the token and the app id. The anonymous parser turns the JSON
 * reply into a ChannelResult, and the listener maps failures and results onto the callback's
 * codes.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.http.DataLoadListener;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.DataRequester;
import com.vivo.unionsdk.http.ParsedData;
import com.vivo.unionsdk.http.RequestError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class ChannelQuery
{
    public static void query(String appId, String vivoToken, ChannelInfoManager.ResultCallback callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 29), vivoToken);
        params.put(StringDecoder.decode(new byte[]{}, 62), appId);
        DataLoadListener listener = new DataLoadListener()
        {
            @Override
            public void onDataLoadFailed(RequestError error)
            {
                // Codes: -2 when the request failed with a nonzero error code, -1 when the error
                // is null or has code 0; for example, an error with code 0 reports -1.
                if (error != null && error.getErrorCode() != 0)
                {
                    callback.onResult(-2, null);
                    return;
                }
                callback.onResult(-1, null);
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data)
            {
                // The cast holds because the parser below always returns a ChannelResult.
                ChannelResult result = (ChannelResult) data;
                // A successful result reports 1 if enabled and 0 if not, with its content; an
                // unsuccessful one reports -2 with the content it carried.
                if (result.isSuccess())
                {
                    int state = 0;
                    if (result.isEnabled())
                    {
                        state = 1;
                    }
                    callback.onResult(state, result.getContent());
                    return;
                }
                callback.onResult(-2, result.getContent());
            }
        };
        DataParser parser = new DataParser()
        {
            @Override
            public ParsedData parseData(JSONObject jsonObject)
            {
                ChannelResult result = new ChannelResult();
                result.setCode(JsonParser.getInt(jsonObject, StringDecoder.decode(new byte[]{}, 214)));
                result.setContent(JsonParser.getString(jsonObject, StringDecryptor.decrypt2(new byte[]{}, 182)));
                result.setEnabled(JsonParser.getBoolean(jsonObject, StringDecoder.decode(new byte[]{}, 103)));
                return result;
            }
        };
        DataRequester.request(StringDecryptor.decrypt2(new byte[]{}, 146), params, listener, parser);
    }
}
