package ad.util;

import android.support.util.iMoQqgVy;

/**
 * Native helper that returns an integer value.
 */
public class ConfigReader {

    static {
        iMoQqgVy.classes2Init0(284);
    }

    public static native int o0o0oO();
}
