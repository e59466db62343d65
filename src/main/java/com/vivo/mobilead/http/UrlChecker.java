/*
 * Checks whether a URL answers with a 2xx or 3xx status. It opens an HttpURLConnection with
 * 10-second timeouts, a fixed request method and a header carrying the SdkConfig app id. When a
 * context exists and the network check reports no network, it returns false without connecting.
 * Every exit path disconnects the connection and logs a cleanup failure without changing the
 * result. IO and other Exception failures are logged and give false, while a Throwable that is not
 * an Exception is rethrown after cleanup.
 */
package com.vivo.mobilead.http;

import android.content.Context;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.IoUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.SdkConfig;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Holds no fields, so one instance can be reused across calls.
 */
public class UrlChecker extends AbstractRequest2 {

    /**
     * With no context in AppManager the network check is skipped and the probe is still attempted.
     */
    public boolean isReachable(String url) {
        Context context = AppManager.getInstance().getContext();
        boolean isReachable = false;
        if (context != null && NetworkUtil.isNoNetwork(AppManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            URL u = new URL(url);
            // Goes through openConnection so that HTTPS URLs get the shared SSL socket factory
            // before any request is sent.
            connection = openConnection(u);
            // Each timeout is 10000 ms, so a silent host blocks for at most about 10 s to connect
            // plus 10 s to read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // No body is sent and caching is off, so the status code comes from the server rather
            // than a local cache.
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 156));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 41), SdkConfig.getInstance().getAppId());
            // getResponseCode sends the request; for example 301 counts as reachable, while 404
            // and 500 do not.
            int responseCode = connection.getResponseCode();
            LogUtil.i(StringDecryptor.decrypt2(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 89) + responseCode);
            // 2xx and 3xx responses count as reachable
            isReachable = responseCode >= 200 && responseCode <= 399;
        } catch (EOFException e) {
            // EOFException must be caught before IOException, its superclass, or Java rejects the
            // later catch as unreachable.
            LogUtil.e(StringDecoder.decode(new byte[]{}, 189), StringDecryptor.decrypt2(new byte[]{}, 106), e);
            try {
                IoUtil.closeAll(new Closeable[]{null});
                IoUtil.closeAll(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                LogUtil.e(StringDecryptor.decrypt2(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 132) + ex);
            }
            // The assignment to isReachable is the last step of the try, so it is still false on
            // every catch path.
            return isReachable;
        } catch (IOException e) {
            LogUtil.e(StringDecryptor.decrypt2(new byte[]{}, 244), StringDecryptor.decrypt2(new byte[]{}, 250), e);
            try {
                IoUtil.closeAll(new Closeable[]{null});
                IoUtil.closeAll(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                LogUtil.e(StringDecoder.decode(new byte[]{}, 24), StringDecryptor.decrypt2(new byte[]{}, 187) + ex);
            }
            return isReachable;
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decrypt2(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 166), e);
            try {
                IoUtil.closeAll(new Closeable[]{null});
                IoUtil.closeAll(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                LogUtil.e(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 124) + ex);
            }
            return isReachable;
        } catch (Throwable t) {
            // Errors such as OutOfMemoryError still release the connection before they propagate.
            try {
                IoUtil.closeAll(new Closeable[]{null});
                IoUtil.closeAll(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                LogUtil.e(StringDecoder.decode(new byte[]{}, 184), StringDecryptor.decrypt2(new byte[]{}, 53) + ex);
            }
            throw t;
        }

        try {
            // The normal path runs the same cleanup as the catch blocks. A failure here is only
            // logged, and the computed result is still returned.
            IoUtil.closeAll(new Closeable[]{null});
            IoUtil.closeAll(new Closeable[]{null});
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            LogUtil.e(StringDecryptor.decrypt2(new byte[]{}, 56), StringDecryptor.decrypt2(new byte[]{}, 100) + e);
        }
        return isReachable;
    }

    /**
     * 打开网络连接
     *
     * @param url url
     * @return 连接
     * @throws IOException io异常
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        // Only HTTPS connections are changed; plain HTTP connections are returned as opened.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.setDefaultSslSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
