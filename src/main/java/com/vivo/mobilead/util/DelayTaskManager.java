/*
 * One shared map, guarded by the instance lock, links each key to a pending wrapper posted through
 * ThreadUtils2. Whichever of the timer, cancel or notifyClick takes the entry first decides the
 * outcome: the wrapper runs the task only while it is still the mapped entry.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

import java.util.HashMap;
import java.util.Map;

/** Delayed exposure reports, keyed by the ad's show time: a click or a close before the delay cancels them. */
public class DelayTaskManager {
    private static final DelayTaskManager INSTANCE = new DelayTaskManager();
    private final Map<Long, Runnable> tasks = new HashMap<>();

    public static DelayTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final long key, final Runnable task, long delay, AdData adData) {
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                synchronized (DelayTaskManager.this) {
                    // Removing and checking under the lock means that a wrapper whose entry was
                    // cancelled or already taken does nothing.
                    if (tasks.remove(key) != this) {
                        return;
                    }
                }
                // The task runs outside the lock, so a slow report does not block schedule or
                // cancel.
                task.run();
            }
        };
        tasks.put(key, wrapped);
        com.vivo.mobilead.util.thread.ThreadUtils2.postDelayed(wrapped, delay);
    }

    public synchronized void cancel(long key) {
        Runnable task = tasks.remove(key);
        if (task != null) {
            com.vivo.mobilead.util.thread.ThreadUtils2.removeCallbacks(task);
        }
    }

    /** A click makes the exposure count at once. */
    public void notifyClick(long key) {
        Runnable task;
        synchronized (this) {
            // This uses get, not remove: the wrapper removes its own entry when it runs below, so
            // the task still runs once.
            task = tasks.get(key);
        }
        if (task != null) {
            com.vivo.mobilead.util.thread.ThreadUtils2.removeCallbacks(task);
            // The task runs at once on the caller's thread, not after the delay.
            task.run();
        }
    }
}
