/*
 * A mutable loaded flag that release() sets back to false.
 */
package ad.splash;

/** Where the splash ad's load stands. */
public class AdLoadState {
    public boolean loaded;

    public void release() {
        loaded = false;
    }
}
