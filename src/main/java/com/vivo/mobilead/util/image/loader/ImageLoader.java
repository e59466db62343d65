/*
 * Singleton image loader that answers from the cache when it can and otherwise runs one download
 * task per URL. load checks the URL and hands a LoadRunnable to ThreadUtils. The runnable first
 * tries the cache. If a task for the same URL is in flight, it appends its callback. Otherwise it
 * creates a task, records it in the static task map, waits up to 10 seconds for it, notifies the
 * task's callbacks and finally removes the map entry. Appending callbacks and removing tasks are
 * both posted to a private handler thread.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.ImageResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class ImageLoader {

    private Handler handler;

    /**
     * Started in the constructor. Its looper backs the handler that applies callback additions and
     * task removals one at a time.
     */
    private HandlerThread handlerThread;

    private static volatile ImageLoader instance;

    /**
     * Static map from URL to the task loading it. It is shared by all LoadRunnables and used to
     * merge concurrent requests for the same URL.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, ImageLoadTask> getTasks() {
        return tasks;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
        handlerThread = new HandlerThread(StringDecryptor.decrypt2(new byte[]{}, 14));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void load(String url) {
       load(url, null);
    }

    /**
     * An empty URL fails right away with code 40219 on the executor. With a null callback nothing
     * is reported.
     */
    public void load(final String url, final ImageLoadCallback callback){
        if (TextUtils.isEmpty(url)) {
            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onLoadFailed(new VivoAdError(StringDecoder.decode(new byte[]{}, 233), 40219));
                    }
                }
            });
            return;
        }

        ThreadUtils.execute(new LoadRunnable(this, url, callback));
    }


    public static class LoadRunnable extends SafeRunnable {

        public final String url;
        public final ImageLoadCallback callback;
        public final ImageLoader imageLoader;

        public LoadRunnable(ImageLoader imageLoader, String url, ImageLoadCallback callback) {
            this.imageLoader = imageLoader;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void safelyRun() {
            boolean isGif = url.endsWith(StringDecoder.decode(new byte[]{}, 213));
            Bitmap bitmap = null;
            File file = null;
            byte[] bytes = null;
            if (!isGif) {
                bitmap = CacheManager.getInstance().getBitmap(url);
            } else {
                if (Build.VERSION.SDK_INT >= 28) {
                    file = CacheManager.getInstance().getCacheFile(url);
                }
                bytes = CacheManager.getInstance().readBytes(url);
            }

            // Any one non-null value counts as a hit, so a file alone is enough.
            if (bitmap != null || bytes != null || file != null) {
                /* 已有缓存，直接回调 */
                TaskExecutor.getInstance().execute(new NotifyResultTask(this, bytes, file, bitmap));
            } else if (tasks.get(url) != null && callback != null) {
                /* 同一地址正在加载，只追加回调 */
                getHandler(imageLoader).post(new AddCallbackTask(this));
            } else {
                ImageLoadTask task = new ImageLoadTask.Builder(url)
                        .setCallback(callback)
                        .build();
                // The task is put in the map before it is submitted, so requests that arrive while
                // it runs find it and append their callbacks.
                tasks.put(url, task);
                Future future = ThreadUtils.submit(task);
                try {
                    // Blocks this worker thread for up to 10000 ms. A timeout or a failure inside
                    // the task raises an exception, which is reported below as code 402110. A
                    // timed-out task is not cancelled here.
                    ImageResult result = (ImageResult) future.get(10000, TimeUnit.MILLISECONDS);
                    VivoAdError error = result.error;
                    if (error == null) {
                        // The outcome is routed by a decoded suffix: bitmap delivery for one kind
                        // of URL, bytes and file delivery for the other.
                        if (!url.endsWith(StringDecoder.decode(new byte[]{}, 26))) {
                            task.notifySuccess(result.bitmap);
                        } else {
                            task.notifyBytes(result.bytes, result.file);
                        }
                    } else {
                        task.notifyError(error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.notifyError(new VivoAdError(StringDecryptor.decrypt2(new byte[]{}, 108), 402110));
                    }
                } finally {
                    // Removal always runs, even after an error or a timeout, so the next load of
                    // this URL starts a fresh task instead of waiting on a finished one.
                    getHandler(imageLoader).post(new RemoveTaskRunnable(this));
                }
            }
        }
    }

    /**
     * Static accessor so the nested runnables can post to the loader's handler.
     */
    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

}
