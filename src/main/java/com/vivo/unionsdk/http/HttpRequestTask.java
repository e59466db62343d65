/*
 * Runs one HTTP request as a SafetyTask and reports the outcome to a DataLoadListener. doTask does
 * nothing until SdkInitializer reports ready. It then opens the URL and picks the method from
 * requestMethod. If params are present, it adds a sign pair from UrlHelpers and writes the params
 * as a JSON object or a form-encoded string. A 200 response with a parser is read as UTF-8, turned
 * into a JSONObject and passed through the parser to the callback. Otherwise a StreamLoadCallback
 * gets the raw stream, and any other listener gets a failure. Failures use code 0 for exceptions,
 * 1 for parse errors and 2 for a missing stream, a stream close error or an unhandled response.
 */
package com.vivo.unionsdk.http;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import com.vivo.unionsdk.manager.SdkInitializer;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private DataLoadListener callback;
    /**
     * When true, a request header is set and the body is written as a JSON object; when false, the
     * body is form-encoded.
     */
    private boolean jsonBody = false;
    /**
     * doTask puts the sign key and value into this map, so the caller's map gains them.
     */
    private HashMap<String, String> params;
    private DataParser parser;
    /**
     * The value 1 selects one method string; any other value selects the other.
     */
    private int requestMethod = 0;
    private String url;

    @Override
    public void doTask() {
        // Returning here skips the callback entirely, so the listener hears nothing when the SDK
        // is not ready.
        if (!SdkInitializer.getInstance().isReady()) {
            return;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        Exception failure = null;
        try {
            try {
                conn = (HttpURLConnection) new URL(this.url).openConnection();
                if (this.requestMethod == 1) {
                    conn.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 8));
                } else {
                    conn.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 43));
                }
                // Connect timeout of 5000 ms; redirects are followed by the connection itself.
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setInstanceFollowRedirects(true);
                if (this.jsonBody) {
                    conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 83));
                }
                if (this.params != null) {
                    // The array is read as a key at index 0 and a value at index 1. A shorter
                    // array, or an empty key or value, adds nothing. For example {"k","v"} puts
                    // k=v into params before writing.
                    String[] adds = UrlHelpers.getSignParamForPostRequest(this.params);
                    String k = null;
                    String value = null;
                    if (adds.length > 1) {
                        k = adds[0];
                        value = adds[1];
                    }
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(value)) {
                        this.params.put(k, value);
                    }
                    // setDoOutput has to come before getOutputStream, and a body is written only
                    // when params is non-null.
                    conn.setDoOutput(true);
                    PrintWriter printer = new PrintWriter(conn.getOutputStream());
                    if (this.jsonBody) {
                        printer.write(new JSONObject(this.params).toString());
                    } else {
                        printer.write(encodeParams(this.params));
                    }
                    printer.flush();
                    printer.close();
                }
                // getResponseCode sends the request if it has not been sent yet. The body is read
                // only for status 200 with a parser set.
                if (conn.getResponseCode() == 200 && this.parser != null) {
                    is = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, CHARSET_UTF8));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb.append(line);
                        // A separator is appended after each line because readLine drops the line
                        // terminators.
                        sb.append(StringDecoder.decode(new byte[]{}, 196));
                    }
                    try {
                        // The whole body must be one JSON object. Anything else throws here and is
                        // reported as code 1 instead of reaching the outer catch.
                        ParsedData data = this.parser.parseData(new JSONObject(sb.toString()));
                        if (this.callback != null) {
                            this.callback.onDataLoadSucceeded(data);
                        }
                    } catch (Exception parseError) {
                        if (this.callback != null) {
                            this.callback.onDataLoadFailed(new RequestError(1));
                        }
                        LOG.e(StringDecryptor.decrypt2(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 232), parseError);
                    }
                } else if (this.callback instanceof StreamLoadCallback) {
                    is = conn.getInputStream();
                    // A null stream is reported to the stream callback as code 2.
                    if (is == null) {
                        this.callback.onDataLoadFailed(new RequestError(2));
                    } else {
                        ((StreamLoadCallback) this.callback).onDataLoaded(is);
                    }
                } else if (this.callback != null) {
                    // A non-200 status, or a missing parser, with a listener that is not a
                    // StreamLoadCallback ends as code 2.
                    this.callback.onDataLoadFailed(new RequestError(2));
                }
            } catch (Exception e) {
                // Any exception from connecting, writing or reading is reported once as code 0 and
                // logged, and is not rethrown.
                failure = e;
                if (this.callback != null) {
                    this.callback.onDataLoadFailed(new RequestError(0));
                }
                LOG.e(StringDecoder.decode(new byte[]{}, 220), StringDecryptor.decrypt2(new byte[]{}, 26), e);
            }
        } catch (Throwable th) {
            // This path runs only for throwables not caught above. It closes the stream and
            // disconnects before rethrowing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    LOG.e(StringDecryptor.decrypt2(new byte[]{}, 200), StringDecryptor.decrypt2(new byte[]{}, 248), closeError);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(new RequestError(2));
                    }
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw th;
        }
        // Both branches close the stream the same way. A close error is reported as code 2, even
        // after a success callback has already run.
        if (is != null) {
            if (failure != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    LOG.e(StringDecryptor.decrypt2(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 169), closeError);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(new RequestError(2));
                    }
                }
            } else {
                try {
                    is.close();
                } catch (IOException closeError) {
                    LOG.e(StringDecryptor.decrypt2(new byte[]{}, 157), StringDecryptor.decrypt2(new byte[]{}, 238), closeError);
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(new RequestError(2));
                    }
                }
            }
        }
        // The connection is released on both the success and the failure paths.
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * params may be null for a request with no body. jsonBody keeps its default of false.
     */
    public HttpRequestTask(HashMap<String, String> params, int requestMethod, String url, DataLoadListener loadCallback, DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = loadCallback;
        this.parser = parser;
        this.requestMethod = requestMethod;
    }

    /**
     * Joins key=value pairs with '&', URL-encoding each part as UTF-8 and leaving a trailing '&'.
     * For example {a=1, b=x y} gives "a=1&b=x+y&", in the map's iteration order, and a null value
     * gives "a=&".
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result.append(URLEncoder.encode(entry.getKey(), CHARSET_UTF8.name()));
                result.append('=');
                String value = entry.getValue();
                result.append(value == null ? "" : URLEncoder.encode(value, CHARSET_UTF8.name()));
                result.append('&');
            }
            return result.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
