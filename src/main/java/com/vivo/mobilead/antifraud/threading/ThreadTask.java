/*
 * Subclasses implement run(). post() either hands the task to ThreadManager with its queue options
 * (front of the queue, a delay, removePrevious) or runs it at once in the caller's thread.
 */
package com.vivo.mobilead.antifraud.threading;

/** A task for one of ThreadManager's threads, or for the calling thread when not async. */
public abstract class ThreadTask implements Runnable {

    private final boolean async;
    private final int threadType;
    private final boolean atFront;
    private final long delay;
    private final boolean removePrevious;

    /**
     * A shorthand for a task posted at the back, with no delay and with removePrevious false.
     */
    public ThreadTask(boolean async, int threadType) {
        this(async, threadType, false, 0L, false);
    }

    public ThreadTask(boolean async, int threadType, boolean atFront, long delay, boolean removePrevious) {
        this.async = async;
        this.threadType = threadType;
        this.atFront = atFront;
        this.delay = delay;
        this.removePrevious = removePrevious;
    }

    public void post() {
        if (async) {
            ThreadManager.getInstance().postWithOptions(this, threadType, atFront, delay, removePrevious);
        } else {
            run();
        }
    }
}
