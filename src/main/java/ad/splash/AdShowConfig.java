/*
 * Mutable lifecycle flags and a delay for the splash ad, each read through a getter. allowed and
 * enabled start true, the other flags start false, and delay starts at zero.
 */
package ad.splash;

/** Whether the splash ad may show now, and how long the dismissal waits after a failure. */
public class AdShowConfig {
    public boolean loading;
    public boolean showing;
    public boolean shown;
    public boolean allowed = true;
    public boolean enabled = true;
    public int delay;

    public boolean isLoading() {
        return loading;
    }

    public boolean isShowing() {
        return showing;
    }

    /** False once the ad was shown: a show call is taken once. */
    public boolean canShow() {
        return !shown;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getDelay() {
        return delay;
    }
}
