/*
 * Joins a caller to the image load already running for the same URL, found through the shared task
 * map, and starts a new load when there is none.
 */
package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Hands a caller's callback to the task already loading the same URL, or loads it again when that task ended. */
public class AddCallbackTask extends SafeRunnable {

    private final ImageLoader.LoadRunnable load;

    public AddCallbackTask(ImageLoader.LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = ImageLoader.getTasks().get(load.url);
        // Attaching the callback to the running task lets one download serve every caller of that
        // URL.
        if (task != null) {
            task.addCallback(load.callback);
        } else {
            load.imageLoader.load(load.url, load.callback);
        }
    }
}
