package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 *
 * - 管理所有的线程，提供易用的接口发布任务
 *
 * <pre>
 *     - {@code ThreadManager} 主要完成两件两件事：1. 异步 Task（{@code ExecutorService}） 2. 带 "PriorityHandler"（继承自{@code HandlerThread}） 的 Handler.
 *     - 特点：相同 type 的 task （TAG相同）将排队等候执行。
 * </pre>
 */
public class ThreadManager {

    public static final int TYPE_HIGH = 0x01;
    public static final int TYPE_LOW = 0x02;

    private static final int CORE_POOL_SIZE = 4; // 核心线程数
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE; // 最大线程数
    private static final int KEEP_ALIVE_SECONDS = 10; // 非核心线程空闲等待的时间
    private static ThreadManager sInstance;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecryptor.decrypt(new byte[]{}, 187) + threadNumber.getAndIncrement());
        }
    };
    private static final String TAG = StringDecoder.decode(new byte[]{}, 16);

    /**
     * Tag -> Handler
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private final ExecutorService executor;

    private ThreadManager() {
        ThreadPoolExecutor e = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), THREAD_FACTORY);
        e.allowCoreThreadTimeOut(true); // run out of time, extra thread will run  out. [core thread as well]
        executor = e;
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * - 每个 TAG 对应一个 {@link Handler}，所有相同的 TAG 都在相同的线程处理
     * - {@link Handler}管理的线程在 {@link #handlers} 中
     */
    private synchronized Handler getHandler(String tag) {
        Handler handler;
        if ((handler = handlers.get(tag)) == null) {
            VLog.d(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 40) + tag);
            PriorityHandlerThread thread = new PriorityHandlerThread(tag);
            thread.start();
            handler = new IdleQuitHandler(tag, thread.getLooper());
            handlers.put(tag, (IdleQuitHandler) handler);
        }
        return handler;
    }

    /**
     * 停止指定 TAG 关联的线程
     */
    public synchronized void quitHandler(String tag) {
        VLog.d(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 7) + tag);
        Handler handler = handlers.remove(tag); // 从Handlers移除
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quitSafely(); // a task posted just before still runs
        }
    }

    public synchronized void post2(Runnable task, String tag) {
        getHandler(tag).post(task);
    }

    public synchronized void postDelayed2(Runnable task, String tag, long delay) {
        getHandler(tag).postDelayed(task, delay);
    }

    /**
     * Post a runnable to the thread. And remove all jobs with the same "what" before post.
     * @param task the runnable to post.
     * @param tag thread tag
     * @param what all pending msgs with this "what" are removed before posting.
     */
    public synchronized void postReplacing(Runnable task, String tag, int what) {
        Handler handler = getHandler(tag);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }

    /**
     * 在delay时间后，处理pending task
     */
    public synchronized void postReplacingDelayed(Runnable task, String tag, int what, long delay) {
        Handler handler = getHandler(tag);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
