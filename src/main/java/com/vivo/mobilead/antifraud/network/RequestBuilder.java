/*
 * Builds the server URL once, when create is called. It appends appId, appKey, a millisecond
 * timestamp and a sign, which is HashUtil.hash over appId + appKey + timestamp + appSecret in that
 * order. The secret itself is never put in the URL.
 */
package com.vivo.mobilead.antifraud.network;

import android.net.Uri;

import com.vivo.mobilead.antifraud.codec.HashUtil;

import app.config.model2.AppSettings;

/** The anti-fraud server's URL (setting antifraud_server_url) with the app's ids and a signature. */
public class RequestBuilder {

    private final String url;

    private RequestBuilder(String url) {
        this.url = url;
    }

    public static RequestBuilder create(String appKey, String appId, String appSecret) {
        String server = AppSettings.getInstance().getSetting("antifraud_server_url");
        // An empty setting yields an empty URL, which HttpRequest rejects with ERROR_NO_URL.
        if (server.isEmpty()) {
            return new RequestBuilder("");
        }
        // The timestamp is fixed here, so every retry of a request built from this object sends
        // the same timestamp and sign.
        String time = String.valueOf(System.currentTimeMillis());
        String url = Uri.parse(server).buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("appKey", appKey)
                .appendQueryParameter("timestamp", time)
                .appendQueryParameter("sign", HashUtil.hash(appId + appKey + time + appSecret))
                .build().toString();
        return new RequestBuilder(url);
    }

    public String getUrl() {
        return url;
    }
}
