/*
 * A data holder whose only field is a duration, read through its getter.
 */
package ads.host.impl;

/** One ad of the game's ad plan, as the native ad code hands it round: how long it shows (seconds). */
public class Ad {

    private int duration;

    public int getDuration() {
        return duration;
    }
}
