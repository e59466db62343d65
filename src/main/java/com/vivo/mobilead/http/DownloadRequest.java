/*
 * Parses a fetched response by writing its body into the image cache under the request URL.
 */
package com.vivo.mobilead.http;

import com.vivo.mobilead.cache3.CacheManager;

import java.util.Map;

/** Fetches a file (an ad's image) into the image cache. */
public class DownloadRequest extends AbstractRequest<DownloadRequest.Result> {

    public DownloadRequest(String url, RequestListener listener) {
        super(1, url, listener);
    }

    @Override
    public Result parse(HttpResponse response) {
        Result result = new Result();
        // success is false when the response or its body is null, or when saveImage reports a
        // failure.
        result.success = response != null && response.content != null
                && CacheManager.getInstance().saveImage(getUrl(), response.content);
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        // Returning null means the request sends no parameters.
        return null;
    }

    public static class Result {
        public boolean success;
    }
}
