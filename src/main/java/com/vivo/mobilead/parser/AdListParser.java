/*
 * Turns a JSON reply into a list of AdData. After the status code and message are logged, any code
 * other than 1 raises a RequestException. On success each element of one JSON array is wrapped in
 * an AdData. The channel and scene given at construction matter only on failure, where one error
 * code for one channel and scene pair also sets the exit float to not ready.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.unified.base.strings.StringTable;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResponseParser {

    /**
     * Checked only on error, together with scene, to decide whether ExitFloatManager is reset.
     */
    private int channel;
    private int scene;

    public AdListParser(int channel, int scene) {
        this.channel = channel;
        this.scene = scene;
    }

    @Override
    public Object parseData(JSONObject data) throws RequestException, JSONException {
        if (data != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 116), data);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 2), data);
            String log = StringDecoder.decode(new byte[]{}, 50) + code + StringDecoder.decode(new byte[]{}, 142) + message;
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 231), log);
            if (code != 1) {
                /**
                 * 特定错误码且参数匹配时，更新退出浮层的状态
                 */
                if (code == 20240401
                        && channel == 5
                        && scene == 43
                ) {
                    // For example, channel 5, scene 43 and code 20240401 clear the flag and then
                    // throw, while the same code with scene 42 only throws.
                    ExitFloatManager.getInstance().setReady(false);
                }

                throw new RequestException(StringTable.decodeIdA(code), StringTable.getStringOrDefault(code, message));
            }
            JSONArray list = JsonParserUtil.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 147), data);
            List<AdData> dataList = new ArrayList<AdData>();
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // aborts the whole list instead of skipping that entry.
                    JSONObject object = list.getJSONObject(i);
                    AdData adData = new AdData(object);
                    dataList.add(adData);
                }
                // An empty array yields an empty list, not an error.
                return dataList;
            }
        }
        // Reached when data is null or the array is absent; both cases report id 402121.
        throw new RequestException(402121, StringDecryptor.decrypt2(new byte[]{}, 116));
    }

}
