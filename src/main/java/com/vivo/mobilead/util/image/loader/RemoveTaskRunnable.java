/*
 * Drops a URL's entry from the shared task map once its load is done.
 */
package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Forgets the finished task of a URL. */
public class RemoveTaskRunnable extends SafeRunnable {

    private final ImageLoader.LoadRunnable load;

    public RemoveTaskRunnable(ImageLoader.LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        // After the entry is removed, the next request for this URL starts a new load instead of
        // joining the old one.
        ImageLoader.getTasks().remove(load.url);
    }
}
