/*
 * Tracks only whether release() has been called, as a flag that nothing here clears.
 */
package ad.splash;

/** The display settings a splash ad was loaded with; released with the ad. */
public class AdSettings {
    public boolean released;

    public void release() {
        released = true;
    }
}
