/*
 * Provides a Thread that may change its own OS-level priority before running its task. It offers
 * the same constructors as Thread, and run decides using the shared highPriority flag.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PriorityThread extends Thread {

    /**
     * This flag is public and mutable. It is read when each PriorityThread starts running and when
     * each PriorityHandlerThread is built. Changing it does not alter threads that are already
     * running.
     */
    public static boolean highPriority = false;

    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 113);

    public PriorityThread() {
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name) {
        super(group, runnable, name);
    }

    public PriorityThread(ThreadGroup group, Runnable runnable, String name, long stackSize) {
        super(group, runnable, name, stackSize);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                // Process.setThreadPriority with no thread id acts on the calling thread. This
                // call is made inside run so it applies to the new thread, not to the one that
                // created it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                // If setting the priority fails, the error is only logged, and the task still runs
                // at its current priority.
                VLog.i(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 40) + e.getMessage());
            }
        }
        super.run();
    }
}
