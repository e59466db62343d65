/*
 * Works out a response's content length for a request built with type 1 and the given url. parse
 * first takes the stream's available() count, then replaces it with a header value when that value
 * is present and non-empty. It then hands the stream to CacheManager, keyed by the same url. Every
 * parse runs under one static lock, so parses from all instances are serialized.
 */
package com.vivo.mobilead.http;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.vivo.mobilead.cache3.CacheManager;
import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 获取内容长度的请求
 */
public class ContentLengthRequest extends AbstractRequest<ContentLengthRequest.Response2> {

    /**
     * Shared by all instances; the zero-length array serves only as a monitor object.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Kept so that the cache entry written in parse uses the url this request was built with.
     */
    private String url2;

    public ContentLengthRequest(String url, RequestListener listener) {
        super(1, url, listener);
        url2 = url;
    }

    @Override
    public Response2 parse(HttpResponse networkResponse) {
        synchronized (LOCK) {
            Response2 response2 = new Response2();
            long available = 0;
            try {
                if (networkResponse != null) {
                    InputStream data = networkResponse.content;
                    if (data != null) {
                        // available() reports only the bytes readable without blocking, so this is
                        // a lower bound; an IOException leaves contentLength at 0.
                        available = data.available();
                        response2.contentLength = available;
                    }
                }
            } catch (IOException e) {
            }
            try {
                // 流只给出已缓冲的字节数，响应头给出长度时以响应头为准
                if (networkResponse != null) {
                    Map<String, String> headers = networkResponse.headers;
                    if (headers != null && headers.containsKey(StringDecoder.decode(new byte[]{}, 27))) {
                        String contentLength = networkResponse.headers.get(StringDecryptor.decrypt2(new byte[]{}, 103));
                        if (!TextUtils.isEmpty(contentLength)) {
                            // A non-numeric value throws NumberFormatException, which is caught
                            // below, so the available() figure stays.
                            response2.contentLength = Long.parseLong(contentLength);
                        }
                    }

                }
            } catch (Exception e) {

            }

            if (networkResponse != null && networkResponse.content != null) {
                // Runs after the length is read and is skipped when there is no response or no
                // stream.
                CacheManager.getInstance().saveFile(url2, networkResponse.content);
            }
            return response2;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }


    public static class Response2 {

        /**
         * Stays 0 when neither the stream nor the header yields a value.
         */
        public long contentLength;

    }
}
