/*
 * Sorts activities by class-name prefix alone. Anything under the two SDK packages counts as an
 * SDK page, and everything else counts as the game's.
 */
package com.vivo.unionsdk;

/** Tells the game's own activities from the SDK's pages, which sit in the channel SDK's packages. */
public class ActivityFilter {
    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    /** Whether the activity is one of the game's (not one of the SDK's pages). */
    public static boolean isMainActivity(String className) {
        // A null name is treated like an SDK page, so it is never followed.
        if (className == null) {
            return false;
        }
        for (String sdkPackage : SDK_PACKAGES) {
            // Each prefix ends with a dot, so a name like "com.vivo.unionsdkx.Foo" is not matched.
            if (className.startsWith(sdkPackage)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the account manager follows this activity: the game's own ones. */
    public static boolean accept(String className) {
        return isMainActivity(className);
    }
}
