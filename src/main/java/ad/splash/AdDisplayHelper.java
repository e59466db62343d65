/*
 * Holds one process-wide orientation value in a volatile static, so a write on one thread is seen
 * by readers on others.
 */
package ad.splash;

/** The screen orientation that splash ads are shown in. */
public class AdDisplayHelper {
    public static volatile int orientation;

    public static void setOrientation(int orientation) {
        AdDisplayHelper.orientation = orientation;
    }
}
