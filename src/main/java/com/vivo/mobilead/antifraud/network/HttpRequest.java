/*
 * Posts a byte body to the anti-fraud server over HttpURLConnection, optionally gzip-compressed.
 * The outcome goes to a Callback, either as the UTF-8 response text or as an error message with
 * one of the ERROR_ codes. The URL comes from a RequestBuilder, which must be set with withBuilder
 * before send. Callback.deliver decides the thread: it runs the result inline or posts it through
 * ThreadManager. The default onError drives retries by calling execute again, so each retry runs
 * on the thread where the error was delivered.
 */
package com.vivo.mobilead.antifraud.network;

import com.vivo.mobilead.antifraud.env.CellInfo;
import com.vivo.mobilead.antifraud.threading.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** A POST to the anti-fraud server, retried up to maxRetry times; the answer goes to its Callback. */
public class HttpRequest {

    public static final int ERROR_NO_URL = 0;
    public static final int ERROR_NO_NETWORK = 1;
    public static final int ERROR_IO = 2;
    public static final int ERROR_HTTP_STATUS = 3;

    /**
     * The body is kept after send so that execute can send the same bytes again on a retry. When
     * compress is set, it is gzip-compressed again on every attempt.
     */
    public byte[] body;
    public String tag;
    /**
     * Counts the retries already made, not the attempts. Callback.onError compares retryCount + 1
     * against maxRetry.
     */
    public int retryCount;
    /**
     * The total number of attempts, counting the first one.
     */
    public int maxRetry = 3;
    /**
     * Only Callback.onError sets this, once the retries are used up.
     */
    public boolean failed;
    private boolean compress;
    private RequestBuilder builder;
    private Callback<?> callback;

    public HttpRequest withBuilder(RequestBuilder builder) {
        this.builder = builder;
        return this;
    }

    /** Sends body (gzip-compressed when compress) in the calling thread. */
    public void send(byte[] body, boolean compress, String tag, Callback<?> callback) {
        this.body = body;
        this.compress = compress;
        this.tag = tag;
        this.callback = callback;
        // Links the callback back to this request before the first attempt, because onError reads
        // and updates the request's retry state.
        callback.request = this;
        execute();
    }

    void execute() {
        // RequestBuilder.create yields an empty URL when the server setting is empty. Such a
        // request, or one with no builder, fails without using the network. The error still
        // reaches onError, so it uses up the retries like any other error.
        if (builder == null || builder.getUrl().isEmpty()) {
            deliverError("no server url", ERROR_NO_URL);
            return;
        }
        if (!CellInfo.isAvailable()) {
            deliverError("no network", ERROR_NO_NETWORK);
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(builder.getUrl()).openConnection();
            // Ten-second connect and read timeouts. A timeout surfaces as an IOException and so is
            // reported as ERROR_IO.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            byte[] payload = body;
            if (compress) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                // The try block closes the GZIP stream before toByteArray is called, which is what
                // puts the gzip trailer into the payload.
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(body);
                }
                payload = zipped.toByteArray();
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(payload);
            }
            int code = conn.getResponseCode();
            // Any status other than 200, other 2xx codes included, is reported as
            // ERROR_HTTP_STATUS with the code in the message, e.g. "http 503".
            if (code != HttpURLConnection.HTTP_OK) {
                deliverError("http " + code, ERROR_HTTP_STATUS);
                return;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
            }
            // The whole body is buffered and decoded as UTF-8 only after the stream has ended.
            deliverResponse(new String(text.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            deliverError(e.toString(), ERROR_IO);
        } finally {
            // This runs after the callback delivery. When the callback is not async, onResponse or
            // onError, and any retry it starts, has already run while this connection was still
            // open.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void deliverResponse(final String response) {
        callback.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    private void deliverError(final String msg, final int code) {
        callback.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg, code);
            }
        });
    }

    /** The answer to a request, run on ThreadManager's thread type when async, else in the request's thread. */
    public abstract static class Callback<T> {
        /**
         * True posts deliveries through ThreadManager to threadType; false runs them inline in the
         * thread that ran execute.
         */
        private final boolean async;
        private final int threadType;
        public HttpRequest request;

        public Callback(boolean async, int threadType) {
            this.async = async;
            this.threadType = threadType;
        }

        public abstract void onResponse(String response);

        /** Sends the request again while retries are left (false); true when the error is final. */
        public boolean onError(String msg, int errorCode) {
            // With maxRetry 3: the first error (retryCount 0, 0+1<3) retries and sets the count to
            // 1. The second error (1+1<3) retries and sets it to 2. The third error (2+1<3 is
            // false) marks the request failed, so there are three attempts in all.
            if (request.retryCount + 1 < request.maxRetry) {
                request.retryCount++;
                request.execute();
                return false;
            }
            // Once retries are used up, the caller gets true. A subclass that overrides onError
            // must call this method to keep the retries, because no other code starts them.
            request.failed = true;
            return true;
        }

        void deliver(Runnable task) {
            // The async flag is fixed at construction, so every delivery of this callback, retries
            // included, goes the same way.
            if (async) {
                ThreadManager.getInstance().post(task, threadType);
            } else {
                task.run();
            }
        }
    }
}
