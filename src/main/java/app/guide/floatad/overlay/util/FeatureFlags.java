/*
 * Stateless static queries: three parameterless boolean checks and one String-to-String method,
 * all native.
 */
package app.guide.floatad.overlay.util;

import android.support.util.iMoQqgVy;

public class FeatureFlags {
    static {
        iMoQqgVy.classes2Init0(636);
    }

    public static native boolean OOOoO0();

    public static native boolean o0o0o0o();

    public static native boolean o0o0oO();

    public static native String ooOOO0O0(String value);
}
