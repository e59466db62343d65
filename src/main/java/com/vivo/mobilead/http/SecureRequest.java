/*
 * Builds an HTTP request whose URL or header parameters are encrypted or signed before sending,
 * and turns the JSON reply into an object. The constructor makes sure a header map exists, adds
 * device info to it and sets the canceled flag, which getUrl then reads as the switch for
 * encryption and signing. getUrl computes the final URL and keeps it in result. getParams exposes
 * the same header map that getUrl adds signatures to and removes keys from, so what it returns
 * depends on whether getUrl has run.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.parser.JsonResponseParser;
import com.vivo.mobilead.util.CryptoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureRequest extends AbstractRequest{

    /**
     * Final URL built by getUrl; while it is empty, getUrl rebuilds it on every call.
     */
    private String result;
    /**
     * Serves three roles: values for the URL template, the map that is signed, and the request
     * parameters returned by getParams.
     */
    public HashMap<String,String> headers;
    private JsonResponseParser parser;

    public SecureRequest(int type, String url, HashMap<String, String> headers, RequestListener listener, JsonResponseParser parser) {
        super(type, url, listener);
        this.headers = headers;
        this.parser = parser;
        // This class never clears the flag, so the encryption and signing branches in getUrl run
        // unless a call inside them throws.
        this.setCanceled(true);
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        // Runs after the null check, so device info always has a map to go into.
        UrlParamBuilder.putDeviceInfo(this.headers);
    }

    @Override
    public Object parse(HttpResponse response) throws RequestException {
        try {
            // If reading fails, the body stays empty and still goes through the charset decoding
            // and JSON parsing below.
            byte[] bData = new byte[0];
            try {
                bData = HttpUtils.readAllBytes(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset name comes from the response headers. An unknown name throws
            // UnsupportedEncodingException, which the outer handler turns into error 402121.
            String resultStr = new String(bData, HttpUtils.findParameter(response.headers, StringDecoder.decode(new byte[]{}, 32)));
            JSONObject jsonObject;
            try {
                resultStr = HttpUtils.passThrough(resultStr);
                jsonObject = new JSONObject(resultStr);
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 164) + resultStr);
            } catch (JSONException e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 208), StringDecryptor.decrypt2(new byte[]{}, 187), e);
                throw new RequestException(402120,
                        StringDecryptor.decrypt2(new byte[]{}, 37));
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 144), StringDecryptor.decrypt2(new byte[]{}, 70), e);
                throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 214));
            }
            // A JSONException from the parser reaches the outer handler. With no parser, a valid
            // reply yields null.
            if (parser != null) {
                return parser.parse(jsonObject);
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 52), StringDecryptor.decrypt2(new byte[]{}, 217), e);
        } catch (JSONException e) {
            LogUtil.error(StringDecryptor.decrypt2(new byte[]{}, 16), StringDecryptor.decrypt2(new byte[]{}, 202), e);
        }

        // Reached only after one of the outer handlers has logged its exception.
        throw new RequestException(402121, StringDecryptor.decrypt2(new byte[]{}, 20));
    }

    @Override
    public String getUrl() {
        // Once result is non-empty, later calls return it without encrypting or signing again.
        if (TextUtils.isEmpty(result)) {
            CryptoUtil cryptoUtil = CryptoUtil.getInstance();
            String url = super.getUrl();
            boolean needEncrypt = true;
            // Type 1 fills the parameters into the URL and encrypts the URL. Any other type keeps
            // the URL as given and signs selected header values instead.
            if (getType() == 1) {
                String filledUrl = UrlParamBuilder.fillTemplate(url, headers);
                String result2 = "";
                if (isCanceled()) {

                    try {
                        result2 = cryptoUtil.encrypt(filledUrl, cryptoUtil.getKey()) ;
                    } catch (Throwable e) {
                        needEncrypt = false;
                        String info = StringDecryptor.decrypt2(new byte[]{}, 66) + e.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 97), info);
                    }
                }

                if (isCanceled() &&needEncrypt) {
                    String qData = HttpUtils.fetchWithQuery(filledUrl, false, result2,false);
                    result = HttpUtils.appendQueryParam(result2, StringDecryptor.decrypt2(new byte[]{}, 24), qData);
                } else {
                    String qData = HttpUtils.fetchWithQuery(filledUrl, true,"",false);
                    result = HttpUtils.appendQueryParam(filledUrl, StringDecoder.decode(new byte[]{}, 33), qData);
                }
                String resultInfo = StringDecoder.decode(new byte[]{}, 145) + result;
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 49), resultInfo);
            } else {
                result = url;
                if (isCanceled()) {
                    try {
                        byte[] key = cryptoUtil.getKey();
                        // Only the headers named by getKeys are signed. The signed entries are
                        // merged back into headers, and a null or empty result adds nothing.
                        Map<String, String> signMap = UrlParamBuilder.filterParams(headers, UrlParamBuilder.getKeys());
                        signMap = cryptoUtil.sign(signMap, key);
                        if (signMap != null && signMap.size() > 0){
                            headers.putAll(signMap);
                        }
                    } catch (Throwable e) {
                        needEncrypt = false;
                        String pkg = "";
                        String noKey = "";
                        String paKey = "";
                        if (headers != null) {
                            pkg = headers.get(StringDecoder.decode(new byte[]{}, 174));
                            noKey = headers.get(StringDecoder.decode(new byte[]{}, 155));
                            paKey = headers.get(StringDecryptor.decrypt2(new byte[]{}, 205));
                        }
                        ErrorReporter.getInstance().report(e, true, pkg, noKey, paKey);
                        String info = StringDecryptor.decrypt2(new byte[]{}, 30) + e.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 29), info);
                    }
                }
                HttpUtils.requestAndStore(result, headers);

                // The getKeys entries are removed only after a successful signing, and only after
                // requestAndStore has been given the full map.
                if (isCanceled() && needEncrypt) {
                    for (String key : UrlParamBuilder.getKeys()) {
                        headers.remove(key);
                    }
                }
            }

            // Passes on whether encryption or signing succeeded; it is false whenever one of them
            // threw.
            setFinished(needEncrypt);

            return result;
        } else {
            return result;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return headers;
    }

}
