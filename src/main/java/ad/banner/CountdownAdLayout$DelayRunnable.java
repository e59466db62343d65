/*
 * Runnable whose work happens natively. The CountdownAdLayout passed to its constructor is not
 * kept in any field.
 */
package ad.banner;

import android.support.util.iMoQqgVy;

public class CountdownAdLayout$DelayRunnable implements Runnable {

    static {
        iMoQqgVy.classes2Init0(169);
    }

    public CountdownAdLayout$DelayRunnable(CountdownAdLayout layout) {}

    @Override
    public native void run();
}
