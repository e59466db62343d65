package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.crypto.StringDecoder;

/**
 * NOTE: use this very carefullly, because all calls using this class will be put into a single thread, which can cause large delays.
 */
public class BackgroundExecutor {

    private static HandlerThread thread = new PriorityHandlerThread(StringDecoder.decode(new byte[]{}, 10));
    private static Handler handler;
    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * post the task, and remove all jobs with the same "what" before post.
     * Normally, only one job with the same "what" will exist.
     * @param what job what id
     * @param job the runnable to post.
     */
    public static void postReplacing(int what, final Runnable job) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, job);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void post(final Runnable job) {
        postWithPriority(job, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(final Runnable job, final int priority) {
        postWithPriority(job, 0, priority);
    }

    public static void postWithPriority(final Runnable job, long delay, final int priority) {
        thread.setPriority(priority);
        if (delay == 0 && thread.getThreadId() == android.os.Process.myTid()) {
            job.run();
        } else {
            handler.postDelayed(job, delay);
        }
    }

    public static void cancel(final Runnable job) {
        handler.removeCallbacks(job);
    }

    public interface ResultCallback {
        void onResult(Object innerResult);
    }
}
