/*
 * Keeps a looper thread alive only while it has work and shuts it down after a quiet spell. Every
 * non-quit message sent through sendMessageAtTime records its due time and cancels any pending
 * quit. After each dispatch, scheduleQuit arms the quit message again only once that latest due
 * time has passed. When the quit message is handled, ThreadManager.quitHandler drops this handler
 * and stops its looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * Handler that quits the thread associated with its {@link Looper} if it's idle for a specific
 * amount of time.
 *
 * - 线程在等待消息的时候永远不会退出，浪费系统资源
 *
 * - 该类自动关闭空闲线程，关闭结果与{@link ThreadManager#quitHandler}一致，因此调用该类时
 *   外部无需关闭线程
 */
public class IdleQuitHandler extends Handler {

    private static final String TAG = null;
    private static final boolean ENABLED = true;
    private static final int IDLE_TIMEOUT_MS = 10_000;
    private static final int MSG_QUIT = -27;

    /**
     * Set once the quit message is handled; after that, scheduleQuit never arms another quit,
     * including from the dispatch of the quit message itself.
     */
    private boolean quit = false;
    /**
     * Holds the latest due time of any queued non-quit message. Because scheduleQuit runs only
     * after a dispatch, the idle timer starts only after the first message is dispatched.
     */
    private long lastScheduledTime = -1;
    private final String threadName;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        this.threadName = name;

        log(StringDecoder.decode(new byte[]{}, 216));
    }

    /**
     * 闲时处理
     */
    private void scheduleQuit() {
        if (quit) {
            return;
        }
        // Example: a task posted at 1000 with a 5000 ms delay sets lastScheduledTime to 6000. A
        // dispatch at 2000 gives -4000, so no quit is armed. After the 6000 task runs, the value
        // is at least 0 and a quit is due near 16000.
        long delay = SystemClock.uptimeMillis() - lastScheduledTime;
        log(StringDecryptor.decrypt(new byte[]{}, 208) + delay + StringDecoder.decode(new byte[]{}, 157));

        if (delay >= 0) {
            removeMessages(MSG_QUIT);
            sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 252) + msg.what);

        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 185) + msg.what);

        if (ENABLED && msg.what == MSG_QUIT) {
            ThreadManager.getInstance().quitHandler(threadName);
            removeMessages(MSG_QUIT);
            quit = true;
            return;
        }
        super.handleMessage(msg);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decode(new byte[]{}, 126) + msg.what);

        // The quit message is excluded here; otherwise arming it would push lastScheduledTime
        // forward and cancel itself.
        if (msg.what != MSG_QUIT) {
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(MSG_QUIT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (ENABLED) {
            VLog.d(StringDecryptor.decrypt(new byte[]{}, 97), threadName + StringDecoder.decode(new byte[]{}, 184) + msg);
        }
    }
}
