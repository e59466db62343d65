package ad.util;

import android.support.util.iMoQqgVy;
import android.util.Pair;

/**
 * Native helper that turns a string into a pair of integers.
 */
public class SizeParser {

    static {
        iMoQqgVy.classes2Init0(723);
    }

    public static native Pair<Integer, Integer> o0o0oO(String ad);
}
