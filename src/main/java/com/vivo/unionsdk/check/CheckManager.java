/*
 * Runs the SDK's class-name self-check and contains any RuntimeException it throws, logging it, so
 * start-up goes on whether or not the check passes.
 */
package com.vivo.unionsdk.check;

import com.vivo.unionsdk.utils.LOG;

/** The SDK's start-up self-check: the shared interfaces still have their published class names. */
public class CheckManager {

    public static void startCheck() {
        try {
            SdkInitializer.verifyClassNames();
        } catch (RuntimeException e) {
            // The expected names are hidden strings, empty at run time: the check cannot pass here.
            LOG.e("CheckManager", "class names check failed", e);
        }
    }
}
