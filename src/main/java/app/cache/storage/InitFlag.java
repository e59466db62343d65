/*
 * A process-wide boolean flag, false until some caller sets it; isEnabled reads it atomically.
 */
package app.cache.storage;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitFlag {
    public static final AtomicBoolean flag = new AtomicBoolean(false);

    static {
        new AtomicBoolean(false);
    }

    public static boolean isEnabled() {
        return flag.get();
    }
}
