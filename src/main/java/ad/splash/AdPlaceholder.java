/*
 * Holds the load step that the splash presenter's release sequence calls.
 */
package ad.splash;

public class AdPlaceholder {
    public void load() {
        throw null;
    }
}
