/*
 * Callable that makes sure one image URL is in the cache, downloading it first if it is absent,
 * then reads it back. The result is a bitmap, or for URLs with a decoded suffix, raw bytes plus
 * the cache file on API 28 and later. The task also owns the callback list for its URL:
 * ImageLoader can add callbacks while the task runs, then calls one notify method with the
 * outcome. Each notify method schedules every callback on TaskExecutor and then empties the list.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.http.DownloadRequest;
import com.vivo.mobilead.http.HttpRequest;
import com.vivo.mobilead.http.RequestException;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/*
 * 图片加载任务
 */

public class ImageLoadTask implements Callable<ImageResult> {

    public Builder builder;

    /**
     * A Vector, whose methods are synchronized, because addCallback and the notify methods are
     * called from different threads. It starts with the builder's callback if one was set.
     */
    public List<ImageLoadCallback> callbacks;

    public ImageLoadTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        if (builder.getCallback() != null) {
            callbacks.add(builder.getCallback());
        }
    }

    @Override
    public ImageResult call() {
        String url = builder.getUrl();
        // A null or empty URL counts as not matching the suffix and takes the bitmap path.
        boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{}, 63));
        // A cache hit skips the network entirely and goes straight to reading the cached data.
        boolean isImageContains = CacheManager.getInstance().containsImage(url);
        ImageResult imageResult = new ImageResult();
        if (!isImageContains) {
            DownloadRequest downloadRequest = new DownloadRequest(url, null);
            HttpRequest request = new HttpRequest(downloadRequest);
            try {
                Object result = request.executeWithRetry(1);
                // Only a download result that reports failure ends the task with error 40214. Any
                // other return value falls through to read the cache.
                if (result instanceof DownloadRequest.Result && !((DownloadRequest.Result) result).success) {
                    imageResult.error = new VivoAdError(StringDecryptor.decrypt2(new byte[]{}, 99), 40214);
                    return imageResult;
                }
            } catch (RequestException e) {
                // A request exception is logged with its message and reported with the same code
                // 40214, so callers cannot tell the two download failures apart by code.
                LogUtil.log(StringDecryptor.decrypt2(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 4) + e.getMessage());
                imageResult.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 248), 40214);
                return imageResult;
            }
        }

        if (!isGif) {
            // No error is set if the cache returns no bitmap, so the caller sees success with a
            // null bitmap.
            imageResult.bitmap = CacheManager.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                // Below API 28 the file stays null and only the bytes are returned.
                imageResult.file = CacheManager.getInstance().getCacheFile(url);
            }
            imageResult.bytes = CacheManager.getInstance().readBytes(url);
        }
        return imageResult;
    }

    public static class Builder {
        /**
         * The annotation is not enforced: the builder accepts a null URL.
         */
        @NonNull
        private String url;
        private ImageLoadCallback callback;

        public String getUrl() {
            return url;
        }

        public ImageLoadCallback getCallback() {
            return callback;
        }

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The builder's callback becomes the first entry of the new task's list.
         */
        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }

    }

    /**
     * Adding after a notify method has already run leaves the callback in the cleared list, where
     * no later notify call will reach it.
     */
    public void addCallback(ImageLoadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Each non-null callback gets its own executor task carrying the URL and the bitmap. Any
     * exception during scheduling is logged rather than thrown.
     */
    public void notifySuccess(final Bitmap bitmap) {
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onBitmapLoaded(builder.getUrl(), bitmap);
                    }
                });
            }
            // Clearing right after scheduling is safe for delivery because each runnable holds its
            // own callback reference. A second notify call then finds no callbacks.
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 250), e.getMessage());
        }
    }

    public void notifyBytes(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onFileLoaded(builder.getUrl(), bytes, file);
                    }
                });
            }
            callbacks.clear();
        } catch (Exception e) {
            LogUtil.log(StringDecryptor.decrypt2(new byte[]{}, 234), e.getMessage());
        }
    }

    /**
     * Unlike the two success paths, this one has no try block, so a scheduling exception reaches
     * the caller.
     */
    public void notifyError(final VivoAdError error) {

        for (final ImageLoadCallback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            dispatch(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    callback.onLoadFailed(error);
                }
            });
        }
        callbacks.clear();
    }

    /**
     * Every callback runs on TaskExecutor, not on the thread that finished the load.
     */
    private void dispatch(SafeRunnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }
}
