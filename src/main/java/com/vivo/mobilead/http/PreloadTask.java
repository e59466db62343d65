/*
 * Makes sure the image at a URL is in the CacheManager image cache and reports the outcome to a
 * PreloadListener. A null URL fails at once with code 402122. A cached image succeeds without
 * network. Otherwise the image is downloaded through HttpRequest with a retry count of 3. The
 * return is 0 for success and 1 for failure.
 */
package com.vivo.mobilead.http;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 预加载图片
 */
public class PreloadTask implements Callable<Integer> {
    private String url;
    private PreloadListener listener;

    public PreloadTask(String posId, String url, PreloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (url == null) {
            if (listener != null) {
                listener.onError(new AdError(402122, StringDecoder.decode(new byte[]{}, 5), null, null));
            }
            return 1;
        }
        // A cache hit skips the download entirely.
        boolean exist = CacheManager.getInstance().containsImage(url);
        LogUtil.d(StringDecryptor.decrypt2(new byte[]{}, 6), StringDecryptor.decrypt2(new byte[]{}, 92) + exist);
        if (exist) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }

        DownloadRequest api = new DownloadRequest(url, null);
        HttpRequest httpRequest = new HttpRequest(api);
        try {
            // Only a RequestException is reported to onError with its code and message; other
            // exceptions leave call without a callback.
            httpRequest.executeWithRetry(3);
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }

        return 0;
    }
}
