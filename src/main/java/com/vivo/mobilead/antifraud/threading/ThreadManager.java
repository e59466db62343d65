/*
 * Runs tasks on a fixed set of handler threads chosen by an int type. The singleton constructor
 * starts one HandlerThread per entry of threadIds and registers the main looper as type 3. It
 * fills two maps: thread id to type, used by currentThreadType, and type to Handler, used by the
 * post methods. release stops every non-main looper and drops the instance, so the next
 * getInstance builds fresh threads.
 */
package com.vivo.mobilead.antifraud.threading;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecryptor;

public class ThreadManager {
    private static String prefix = "";
    private static int ioThreadId = 2;
    private static int mainThreadId = 3;
    private static int backgroundThreadId = 1;
    private static int networkThreadId = 4;
    private static int logThreadId = 7;
    private static int reportThreadId = 6;
    /**
     * The array is built once at class initialisation, so types 1, 2, 4, 6 and 7 each get a worker
     * thread; type 3 is not here because it is the main thread.
     */
    private static int[] threadIds = {backgroundThreadId, ioThreadId, networkThreadId, reportThreadId, logThreadId};
    private Map<Long, Integer> threadTypeById = new HashMap();
    private SparseArray<Handler> handlers = new SparseArray();
    private static ThreadManager instance;

    private ThreadManager() {
        int[] ids = threadIds;
        int count = ids.length;

        int i;
        for (i = 0; i < count; ++i) {
            int threadId = ids[i];
            // Each thread's name is a decoded prefix followed by its type; for example, type 4
            // gives the prefix plus "4".
            StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, 34));
            sb.append(threadId);
            String threadName = sb.toString();
            HandlerThread thread = new HandlerThread(threadName);
            thread.start();
            // getLooper waits until the new thread has created its looper, so the handler and the
            // id mapping are ready when the constructor returns.
            Handler handler = new Handler(thread.getLooper());
            this.threadTypeById.put(thread.getLooper().getThread().getId(), threadId);
            this.handlers.put(threadId, handler);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        this.threadTypeById.put(handler.getLooper().getThread().getId(), mainThreadId);
        this.handlers.put(mainThreadId, handler);
    }

    private int typeOfThread(long threadId) {
        Integer type = this.threadTypeById.get(threadId);
        // Any thread not created or registered here reports type 0.
        return type != null ? type : 0;
    }

    public synchronized static void release() {
        if (instance != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Iterator<Map.Entry<Long, Integer>> iterator = instance.threadTypeById.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Long, Integer> entry = iterator.next();
                // The main looper is skipped because Android does not allow the main thread's
                // looper to quit; only its map entries are dropped below.
                if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(entry.getValue());
                    handler.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= 18) {
                        // quitSafely is used only on API 18 and later, since earlier releases
                        // offer only quit.
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
            }

            instance.threadTypeById.clear();
            instance.handlers.clear();
            // Clearing the static reference lets a later getInstance create a new manager with new
            // threads.
            instance = null;
        }

    }

    public synchronized static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }

        return instance;
    }

    public final int currentThreadType() {
        return typeOfThread(Thread.currentThread().getId());
    }

    public final Handler getHandler(int threadType) {
        return this.handlers.get(threadType);
    }

    public final void post(Runnable task, int threadType) {
        this.postWithOptions(task, threadType, false, 0L, false);
    }

    public final void postDelayed(Runnable task, int threadType, long delay, boolean removePreTask) {
        this.postWithOptions(task, threadType, false, delay, removePreTask);
    }

    public final void postWithOptions(Runnable task, int threadType, boolean atFront, long delay, boolean removePreTask) {
        Handler handler = this.getHandler(threadType);
        // An unknown type makes the post a silent no-op, and so does any call on a reference kept
        // after release, whose handler map is empty.
        if (handler != null) {
            if (removePreTask) {
                // This removes earlier pending posts of this same Runnable instance, so repeated
                // postDelayed calls with removePreTask restart the delay rather than queue copies.
                handler.removeCallbacks(task);
            }

            if (atFront) {
                // Posting at the front of the queue ignores the delay argument.
                handler.postAtFrontOfQueue(task);
            } else {
                handler.postDelayed(task, delay);
            }

        }
    }
}
