/*
 * getChannelInfo returns at once and runs the request on a ThreadUtils worker thread. The callback
 * then gets query's string on that same worker thread, not the main thread, so it must switch
 * threads itself before touching views. query folds every failure into "".
 */
package com.vivounion.ic.channelreader;

import android.content.Context;
import android.net.Uri;

import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Asks the channel server for the app's channel: GET {@link ApiUrls#CHANNEL_URL}?packageName=..., JSON {"channel": ...}. */
public class NetChannelReader {

    public static void getChannelInfo(Context context, final String packageName, final ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult(query(packageName));
            }
        });
    }

    /** The server's channel for the package, "" when it has none or cannot be asked. */
    static String query(String packageName) {
        HttpURLConnection conn = null;
        try {
            // Uri.Builder encodes the package name into the query.
            String url = Uri.parse(ApiUrls.CHANNEL_URL).buildUpon().appendQueryParameter("packageName", packageName).build().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 5 seconds without progress.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // Any final status other than 200 gives "" without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            // A body that is not JSON throws into the catch below; a JSON object without "channel"
            // gives "".
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8)).optString("channel", "");
        } catch (Exception e) {
            LOG.e("NetChannelReader", "channel query failed", e);
            return "";
        } finally {
            if (conn != null) {
                // The connection is released on every path, whether the request succeeded or not.
                conn.disconnect();
            }
        }
    }
}
